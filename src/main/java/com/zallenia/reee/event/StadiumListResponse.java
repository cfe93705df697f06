/*
 * Delivers a stadium list with the city names that go with it. Code, message and tag are stored as
 * given, so a listener can compare tag with its own class name and keep only the replies to its
 * own requests.
 */
package com.zallenia.reee.event;

import com.zallenia.reee.model.Stadium;

import java.util.ArrayList;
import java.util.List;

import app.event.BaseEvent;

/**
 * 球场列表结果；tag 为发起请求的页面类名
 */
public class StadiumListResponse extends BaseEvent {

    public String tag;
    public ArrayList<Stadium> stadiums;
    public List<String> cityNames;

    public StadiumListResponse(int code, String message, String tag, ArrayList<Stadium> stadiums, List<String> cityNames) {
        super(code, message);
        this.tag = tag;
        this.stadiums = stadiums;
        this.cityNames = cityNames;
    }

    public String getTag() {
        return tag;
    }

    public ArrayList<Stadium> getStadiums() {
        return stadiums;
    }

    public List<String> getCityNames() {
        return cityNames;
    }
}
