/*
 * Carries one decoded block of 16-bit PCM samples from a decoder to whatever consumes it;
 * Resample.getAudioData hands these out, and decodeEnd marks the stream's last packet.
 */
package com.zallenia.reee.VideoEditCore.EditCore;

/**
 * One block of decoded PCM samples with its presentation time in microseconds; the last
 * packet of a stream is marked decodeEnd.
 */
public class AudioDataPacket {

    public short[] data;
    public long pts;
    public boolean decodeEnd;

    public AudioDataPacket(short[] data, long pts, boolean decodeEnd) {
        this.data = data;
        this.pts = pts;
        this.decodeEnd = decodeEnd;
    }

    public short[] getData() {
        return data;
    }

    public long getPts() {
        return pts;
    }

    public boolean isDecodeEnd() {
        return decodeEnd;
    }
}
