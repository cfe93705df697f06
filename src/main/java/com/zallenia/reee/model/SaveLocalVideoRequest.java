/*
 * Carries the values for saving a locally held video as one object built in a single constructor
 * call, with public fields and no logic.
 */
package com.zallenia.reee.model;

import java.util.List;

public class SaveLocalVideoRequest {
    public String introduction;
    public String source;

    public int duration;
    public int isOpen;


    public String match;
    public String matchGroup;
    public String halfCourt;
    public String stadium;
    public String image;
    public String mp4Url;
    public List<String> tags;


    /**
     * The parameters come in a different order from the fields, with duration, tags, isOpen and
     * source after the strings. The tags list is kept by reference, not copied.
     */
    public SaveLocalVideoRequest(String introduction, String match, String matchGroup, String halfCourt, String stadium, String image, String mp4Url, int duration, List<String> tags, int isOpen, String source) {
        this.introduction = introduction;
        this.match = match;
        this.matchGroup = matchGroup;
        this.halfCourt = halfCourt;
        this.stadium = stadium;
        this.image = image;
        this.mp4Url = mp4Url;
        this.duration = duration;
        this.tags = tags;
        this.isOpen = isOpen;
        this.source = source;
    }

}
