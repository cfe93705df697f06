/*
 * Request body holding a single stadium id, set through its constructor.
 */
package com.zallenia.reee.model.request;

public class ChangeCourseRequest {

    public String stadiumId;

    public ChangeCourseRequest(String stadiumId) {
        this.stadiumId = stadiumId;
    }
}
