/*
 * One image or video from the device's media library, held as path, display name, add time and a
 * type code; all fields can be changed through setters.
 */
package com.zallenia.reee.model;

/**
 * 系统媒体库中的图片或视频
 */
public class SystemMedia {

    public String path;
    public String name;
    /**
     * Seconds, not milliseconds, and stored as a string, so parse it and multiply by 1000 before
     * building a Date.
     */
    public String add_date;//添加时间(秒)
    public int type;//1 图片

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
