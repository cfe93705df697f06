/*
 * Describes the top tabs of the competition area: all match groups, the user's own groups, and the
 * id of the user's group. Each group is a MatchGroupListBean carrying an id, a name and a display
 * name, an image, a sort value and two link fields, one of them paired with mpId. Every method is
 * an accessor, so this class neither orders nor selects groups.
 */
package com.zallenia.reee.model.network.competition;

import java.io.Serializable;
import java.util.List;

public class CompetitionTopTabBody {

    public List<MatchGroupListBean> matchGroupList;

    public String myMatchGroupId;

    public List<MatchGroupListBean> myMatchGroupList;

    public List<MatchGroupListBean> getMatchGroupList() {
        return matchGroupList;
    }

    public void setMatchGroupList(List<MatchGroupListBean> matchGroupList) {
        this.matchGroupList = matchGroupList;
    }

    public String getMyMatchGroupId() {
        return myMatchGroupId;
    }

    public void setMyMatchGroupId(String myMatchGroupId) {
        this.myMatchGroupId = myMatchGroupId;
    }

    public List<MatchGroupListBean> getMyMatchGroupList() {
        return myMatchGroupList;
    }

    public void setMyMatchGroupList(List<MatchGroupListBean> myMatchGroupList) {
        this.myMatchGroupList = myMatchGroupList;
    }

    /**
     * Static and Serializable, so a bean can be created without an outer instance and passed
     * wherever a Serializable is needed, such as an Android Bundle; the no-argument constructor is
     * written out explicitly.
     */
    public static class MatchGroupListBean implements Serializable {

        public String id;
        public String image;
        public String mpId;
        public String mpUrl;
        public String name;
        public String showName;
        /**
         * sort is kept as a String, so ordering by it compares text: "10" sorts before "9" unless
         * the value is parsed first.
         */
        public String sort;
        public String url;

        public MatchGroupListBean() {
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getMpId() {
            return mpId;
        }

        public String getMpUrl() {
            return mpUrl;
        }

        public String getName() {
            return name;
        }

        public String getShowName() {
            return showName;
        }

        public String getSort() {
            return sort;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMpId(String mpId) {
            this.mpId = mpId;
        }

        public void setMpUrl(String mpUrl) {
            this.mpUrl = mpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
