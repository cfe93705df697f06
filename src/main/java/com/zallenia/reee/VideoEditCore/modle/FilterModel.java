/*
 * Plain holder pairing a filter's name with a preview Bitmap; both start null, are set by the
 * caller, and the Bitmap is stored as given.
 */
package com.zallenia.reee.VideoEditCore.modle;

import android.graphics.Bitmap;

/**
 * One colour filter: its code name and the preview of the current frame drawn with it.
 */
public class FilterModel {

    public String name;
    public Bitmap currentTimeBitMap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getCurrentTimeBitMap() {
        return currentTimeBitMap;
    }

    public void setCurrentTimeBitMap(Bitmap currentTimeBitMap) {
        this.currentTimeBitMap = currentTimeBitMap;
    }
}
