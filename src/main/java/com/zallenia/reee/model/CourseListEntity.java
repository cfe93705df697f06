/*
 * Wraps stadiumList, where each entry gives a stadium's _id, name and cover image, with getId
 * returning _id. Wrapper and entries are Serializable, so the list can travel in an Intent.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.List;

/**
 * 可选球场列表
 */
public class CourseListEntity implements Serializable {

    public List<StadiumListBean> stadiumList;

    public List<StadiumListBean> getStadiumList() {
        return stadiumList;
    }

    public static class StadiumListBean implements Serializable {

        public String _id;
        public String name;
        public String coverImage;

        public String getId() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public String getCoverImage() {
            return coverImage;
        }
    }
}
