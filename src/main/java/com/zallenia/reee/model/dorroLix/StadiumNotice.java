/*
 * Serializable 公告 record for a stadium, holding an id, title, content and stadiumId with plain
 * accessors.
 */
package com.zallenia.reee.model.dorroLix;

import java.io.Serializable;

/**
 * 球场-公告
 *
 */
public class StadiumNotice implements Serializable {

    public String content;
    public String id;
    public String stadiumId;
    public String title;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves every field null.
     */
    public StadiumNotice() {
    }

    /**
     * Sets only the id; title, content and stadiumId stay null until set.
     */
    public StadiumNotice(String id) {
        this.id = id;
    }
}
