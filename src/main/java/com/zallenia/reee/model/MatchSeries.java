/*
 * A match series with id, name and creation date; only createTime has a getter.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 赛事系列
 */
public class MatchSeries implements Serializable {

    public String _id;
    public String name;
    public Date createTime;

    public Date getCreateTime() {
        return createTime;
    }
}
