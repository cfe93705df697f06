/*
 * Public-field record; name and time share the AdCoordinatePosition type, and size is a float.
 */
package com.zallenia.reee.model;

/**
 * 贴片广告
 */

public class TrailerAdResponseData {

    public String _id;
    public String image;
    public AdCoordinatePosition name;
    public AdCoordinatePosition time;
    public float size;
    public String color;


}
