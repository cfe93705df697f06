/*
 * Request body with a coordinate pair; the constructor takes longitude first and then latitude.
 */
package com.zallenia.reee.model.request;

public class CourseListRequest {

    public Double latitude;
    public Double longitude;

    public CourseListRequest(Double longitude, Double latitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
