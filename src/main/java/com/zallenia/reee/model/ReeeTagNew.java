/*
 * Holds one tag entry with a display count, a count starting at 0 and an in-service flag starting
 * true, as public fields with accessors.
 */
package com.zallenia.reee.model;

/**
 * 视频标签数据bean
 */
public class ReeeTagNew {

    public long  displayCount ;
    public int   count =0;
    public String tag ;
    /**
     * Defaults to true, so an entry whose flag is never set counts as in service; its accessors
     * are isInSrvice and setInSrvice, spelled as the field is.
     */
    public boolean isInSrvice =true;
    public String id ;

    public long getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(long displayCount) {
        this.displayCount = displayCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isInSrvice() {
        return isInSrvice;
    }

    public void setInSrvice(boolean inSrvice) {
        isInSrvice = inSrvice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
