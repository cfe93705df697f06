/*
 * A match group with its display name and the id of the mini program it belongs to; getId reads
 * _id.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 赛事分组
 */
public class MatchGroup implements Serializable {

    public String _id;
    public String showName;
    public String mpId;//小程序id

    public String getId() {
        return _id;
    }

    public String getMpId() {
        return mpId;
    }

    public String getShowName() {
        return showName;
    }
}
