/*
 * A singleton list of clips; add is synchronized so callers on different threads can append.
 */
package com.zallenia.reee.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中保存本次运行剪辑出的片段
 */
public class ClipCache {

    private static final ClipCache instance = new ClipCache();

    private final List<ClipInfo> clips = new ArrayList<>();

    public static ClipCache getInstance() {
        return instance;
    }

    public synchronized void add(ClipInfo clip) {
        clips.add(clip);
    }
}
