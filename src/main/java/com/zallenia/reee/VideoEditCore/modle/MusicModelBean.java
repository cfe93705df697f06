/*
 * Serializable holder for the chosen music: a path to the local file, a display file name and a
 * type string, each a plain field with a getter and a setter, and null until set.
 */
package com.zallenia.reee.VideoEditCore.modle;

import java.io.Serializable;

/**
 * Background music chosen for a project: the local file, its display name and its kind.
 */
public class MusicModelBean implements Serializable {

    public String loaclMusicPath;
    public String fileName;
    public String musicType;

    public String getLoaclMusicPath() {
        return loaclMusicPath;
    }

    public void setLoaclMusicPath(String loaclMusicPath) {
        this.loaclMusicPath = loaclMusicPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }
}
