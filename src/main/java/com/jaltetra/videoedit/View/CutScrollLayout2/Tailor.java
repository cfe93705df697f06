/*
 * Holds the trim of one chunk: how much is cut from its start and from its end, plus a duration,
 * matched to a row by chunkId. EditorRootAdapter reads the first tailor with a matching id and
 * turns the two trims into pixel widths through scaledWidth.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import java.io.Serializable;

public class Tailor implements Serializable {
    public float startTailorDuration;
    public float endTailorDuration;
    public float duration;
    public String chunkId;

    public float getStartTailorDuration() {
        return startTailorDuration;
    }

    public void setStartTailorDuration(float startTailorDuration) {
        this.startTailorDuration = startTailorDuration;
    }

    public float getEndTailorDuration() {
        return endTailorDuration;
    }

    public void setEndTailorDuration(float endTailorDuration) {
        this.endTailorDuration = endTailorDuration;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setChunkId(String chunkId) {
        this.chunkId = chunkId;
    }

    public String getChunkId() {
        return chunkId;
    }
}
