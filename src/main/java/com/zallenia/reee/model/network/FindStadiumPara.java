/*
 * Query parameters for a stadium search. Unlike FindCityPara, page is a String here, and location
 * is stored by reference.
 */
package com.zallenia.reee.model.network;

public class FindStadiumPara {
    public double[] location;
    public String page;
    public String skipPage;

    public FindStadiumPara(double[] location, String page, String skipPage) {
        this.location = location;
        this.page = page;
        this.skipPage = skipPage;
    }

}
