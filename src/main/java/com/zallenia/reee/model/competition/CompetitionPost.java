/*
 * Holds a match post id and its URL as plain public fields with getters and setters; nothing is
 * validated or derived.
 */
package com.zallenia.reee.model.competition;

public class CompetitionPost {

    public String matchPostId;
    public String matchPostUrl;

    public String getMatchPostId() {
        return matchPostId;
    }

    public String getMatchPostUrl() {
        return matchPostUrl;
    }

    public void setMatchPostId(String matchPostId) {
        this.matchPostId = matchPostId;
    }

    public void setMatchPostUrl(String matchPostUrl) {
        this.matchPostUrl = matchPostUrl;
    }
}
