/*
 * Wraps a list of tags, each with an id, the tag text and a display count held as a string.
 */
package com.jaltetra.videoedit.modle;

import java.util.List;

public class TagListBean {


    /**
     * Null until assigned; nothing in this class creates the list.
     */
    public List<TagList> tagList;

    public static class TagList{
        public String id;
        public String tag;
        /**
         * Kept as a String, so any numeric use must parse it first.
         */
        public String displayCount;

        public String getDisplayCount() {
            return displayCount;
        }

        public void setDisplayCount(String displayCount) {
            this.displayCount = displayCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
