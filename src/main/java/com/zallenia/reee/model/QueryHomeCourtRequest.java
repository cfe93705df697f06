/*
 * Request body for finding home courts near a city and coordinate pair, with the page number set
 * by the constructor.
 */
package com.zallenia.reee.model;

/**
 * 查询主场的请求体
 */
public class QueryHomeCourtRequest {

    public String city;
    public double longitude;
    public double latitude;
    public int page;

    public QueryHomeCourtRequest(String city, double longitude, double latitude, int page) {
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.page = page;
    }
}
