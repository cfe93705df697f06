/*
 * An immutable pair of a clip's file path and title.
 */
package com.zallenia.reee.cache;

/**
 * 一个剪辑片段：文件路径和标题
 */
public class ClipInfo {

    public final String filePath;
    public final String title;

    public ClipInfo(String filePath, String title) {
        this.filePath = filePath;
        this.title = title;
    }
}
