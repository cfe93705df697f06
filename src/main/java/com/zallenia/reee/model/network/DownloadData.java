/*
 * Download payload made of a file path, an m3u8 id and a title, all strings.
 */
package com.zallenia.reee.model.network;

public class DownloadData {
    public String filePath;
    public String m3u8Id;
    public String title;
}
