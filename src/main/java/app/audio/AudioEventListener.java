/*
 * Callback contract for receiving decoded PCM samples, seek requests, errors, completion and
 * progress, where each callback gets an AudioDecoderThread as its first argument.
 */
package app.audio;

import android.content.Context;

import app.project.Project;

/**
 * 声音编解码的监听器
 */
public abstract class AudioEventListener {
    /**
     * Fields for implementations to use; nothing in this class assigns them.
     */
    public Project project;
    public Context context;

    /**
     * 拉取数据，将数据send给接收方
     * @param shortData 音频数据
     * @param pts
     * @param isEof               是否已到数据末尾
     */
    public abstract boolean onAudioData(AudioDecoderThread audioDecoderThread,  short[] shortData, float pts,boolean isEof);

    /**
     * seek指定的位置
     *
     * @param lastPtsInChannel 最后解码的pts
     * @param decoderEos 解码器是否已到数据末尾
     */
    public abstract boolean onSeek(AudioDecoderThread audioDecoderThread, boolean decoderEos, long lastPtsInChannel, boolean isBgMusic);

    public abstract void onError(AudioDecoderThread audioDecoderThread, boolean render, Exception e);

    public abstract void onComplete(AudioDecoderThread audioDecoderThread, boolean normalEnd);

    public abstract void onProgress(AudioDecoderThread audioDecoderThread, int currentPosition, int duration, boolean isSeeking);
}
