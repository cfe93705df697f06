/*
 * Result of asking to start recording: type 0 means recording may go ahead, and the recording
 * plans come with it.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.List;

/**
 * 开始录制的结果
 */
public class RecordStartData implements Serializable {

    public int type;//0 表示可以录制
    public List<RecordingPlan> recordingPlan;

    public int getType() {
        return type;
    }

    public List<RecordingPlan> getRecordingPlan() {
        return recordingPlan;
    }
}
