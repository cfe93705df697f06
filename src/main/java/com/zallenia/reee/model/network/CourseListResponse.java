/*
 * Envelope with a status code, a message and a CourseListEntity body.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.CourseListEntity;

public class CourseListResponse {

    public int code;
    public String message;
    public CourseListEntity body;

}
