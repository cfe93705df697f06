/*
 * Event that passes a status code and message to BaseEvent and carries the VideoGetData payload as
 * data.
 */
package com.zallenia.reee.model.competition;

import com.zallenia.reee.model.VideoGetData;

import app.event.BaseEvent;

public class GetTsEvent extends BaseEvent {

    public VideoGetData data;

    public GetTsEvent(int code, String message, VideoGetData data) {
        super(code, message);
        this.data = data;
    }

}
