/*
 * Query parameters for a city search. The constructor keeps the caller's location array by
 * reference, so changing that array afterwards changes this request.
 */
package com.zallenia.reee.model.network;

public class FindCityPara {
    public int page;
    public String city;
    public String selectStadiumId;
    public double[] location;
    public String skipPage;

    public FindCityPara(int page, String city, String selectStadiumId, double[] location, String skipPage) {
        this.page = page;
        this.city = city;
        this.selectStadiumId = selectStadiumId;
        this.location = location;
        this.skipPage = skipPage;
    }
}
