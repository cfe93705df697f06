/*
 * Payload for the "findBanner" event: the environment fields plus the banner type and a nullable
 * index.
 */
package com.zallenia.reee.statistic.model;

import com.zallenia.reee.statistic.StatisticProperties;

/**
 * 广告页面事件
 */

public class SEBanner extends StatisticProperties {
    //广告类型
    public String  banner_type;
    //广告索引
    public Integer banner_index;

    public SEBanner(String banner_type, Integer banner_index) {
        super();
        this.banner_type = banner_type;
        this.banner_index = banner_index;
    }
}
