/*
 * Payload for the "stadiumComment" event: whether the comment succeeded and how many images it
 * had, on top of the environment fields.
 */
package com.zallenia.reee.statistic.model;

import com.zallenia.reee.statistic.StatisticProperties;

/**
 * 球馆评论事件
 */

public class SEStadiumComment extends StatisticProperties {
    public boolean stadium_comment_succeed;
    /**
     * 图片数量
     */
    public int stadium_comment_image_count;

    public SEStadiumComment(boolean succeed, int count) {
        super();
        this.stadium_comment_succeed = succeed;
        this.stadium_comment_image_count = count;
    }
}
