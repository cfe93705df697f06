/*
 * A Serializable value object for the media picker. Placeholder entries are made with the boolean
 * constructor and carry no path. selectIndex numbers the picks from 1, with 0 meaning not picked,
 * and changSelectIndexByRemoveIndex closes the gap left when a pick is removed.
 */
package com.jaltetra.videoedit.modle;

import java.io.Serializable;

/**
 * A picture or video offered for a new project, with its place in the selection (0 when not
 * selected). An empty entry only fills a place in the grid.
 */
public class ReeeFileInfo implements Serializable {

    public String filePath;
    /**
     * Stored and returned as given; this class does not interpret the value.
     */
    public int fileType;
    /** Length of a video in milliseconds. */
    public long duration;
    /**
     * Zero means not selected; selected items count upward from 1 in the order they were picked.
     */
    public int selectIndex;
    public boolean empty;

    public ReeeFileInfo() {
    }

    public ReeeFileInfo(boolean empty) {
        this.empty = empty;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /** Moves this item up one place when an item selected before it was removed. */
    public void changSelectIndexByRemoveIndex(int removedIndex) {
        // With picks 1, 2, 3 and pick 2 removed, 3 becomes 2 and 1 stays; unselected items (0)
        // never change, and the removed item itself keeps its index, so the caller has to reset
        // it.
        if (selectIndex > removedIndex) {
            selectIndex--;
        }
    }

    public boolean isEmpty() {
        return empty;
    }
}
