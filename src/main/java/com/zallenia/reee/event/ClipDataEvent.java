/*
 * Result event of a clip download: data holds filePath and title on success and is null otherwise,
 * so check it before reading either.
 */
package com.zallenia.reee.event;

import app.event.BaseEvent;

/**
 * 剪辑完成的片段
 */
public class ClipDataEvent extends BaseEvent {

    public ClipData data;

    public ClipDataEvent(int code, String message, ClipData data) {
        super(code, message);
        this.data = data;
    }

    public static class ClipData {

        public String filePath;
        public String title;

        public ClipData(String filePath, String title) {
            this.filePath = filePath;
            this.title = title;
        }
    }
}
