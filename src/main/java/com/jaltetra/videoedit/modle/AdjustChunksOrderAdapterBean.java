/*
 * Holds one chunk's cover, duration and chunk index as a plain record with public fields and
 * matching accessors.
 */
package com.jaltetra.videoedit.modle;

public class AdjustChunksOrderAdapterBean {

    public String cover;
    public long duration;
    /**
     * The only constructor overwrites this -1 default, so -1 appears only when a caller passes it.
     */
    public int chunkIndex = -1;


    /**
     * The arguments come in the order duration, cover, index, which differs from the field order.
     */
    public AdjustChunksOrderAdapterBean(long duration, String cover,int chunkIndex) {
        this.duration = duration;
        this.cover = cover;
        this.chunkIndex = chunkIndex;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public void setChunkIndex(int chunkIndex) {
        this.chunkIndex = chunkIndex;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
