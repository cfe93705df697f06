package audio.track;

import android.util.Log;

import app.base.EditConstants;
import app.timeline.model.AudioChunk;
import app.timeline.model.PlaybackClock;

public class AudioChunkTrack extends AudioEncoderThread {
   
   // Not paused at start, so the loop runs at once: resumeDecode keeps a muted chunk that starts
   // later on the timeline paused, and nothing else would wake it to emit its silence and end.
   public int playState = STATUS_UNKNOWN;
   
   public int mDecodeState = STATUS_UNKNOWN;

    public String className = AudioChunkTrack.class.getName();
    public Object pauseLock = new Object();
    private boolean released = false;
    /**
     * Multiplied in long before dividing, so the product cannot overflow int. For example, with
     * bufferSize 8192, 2 channels and 44100 Hz this is 8192 * 1000000 / 2 / 44100 = 92879 µs.
     */
    public final int chunkDurationUs = Math.round((long)EditConstants.bufferSize * 1000000L / EditConstants.channelCount / EditConstants.sampleRate);
    public long playPosition = 0;


    public AudioChunkTrack(AudioChunk mediaClip,PlaybackClock timer,Listener lis) {
       super(mediaClip,timer,lis);
        playPosition = 0;
        // 静音片段直接通知就绪
        if(mediaClip.isMuted()){
            listener.onDecoderReady(this);
        }
    }

    @Override
    public void resumeDecode() {
        if (playState == STATE_PLAYING) return;

        // When exporting a muted clip from a position outside the clip's range, the thread stays
        // paused and produces no silence.
        if((this.isExporting())
                &&mediaClip.isMuted()
                &&getValidPts(playPosition)<0L) return;

        playState = STATE_PLAYING;
          synchronized(pauseLock) {
                pauseLock.notify();
            }
    }
    @Override
    public void loop() throws Exception {
        while (true) {
            //  如果处于 暂停状态
            if (playState == STATE_PAUSED || playState==STATE_STOPPED) {
                synchronized (pauseLock) {
                    if (released) break;
                    pauseLock.wait();
                }
            } else {
                loopCount++;

                Thread.sleep(5);
                if (mediaClip.isMuted()) {
                     // A muted clip emits silence until playPosition reaches the clip duration.
                     // Apart from release, only an export ends the thread. In playback, the stopped state makes the
                     // next pass wait.
                     if (playPosition >= mediaClip.getTimeRange().getDuration().getUs()) {
                        playState = STATE_STOPPED;
                        mDecodeState = STATE_EOF;
                        if (this.isExporting()) {
                            listener.onDecodeFinished(this, null);
                            break;
                        }
                    }
                }
                // A newly allocated array is all zeros, so each pass delivers 4096 samples of
                // silence.
                short[] data = new short[4096];
                if (listener != null) listener.onPcmData(this, mediaClip, data, 44100, 2, playPosition, playPosition);
                playPosition += chunkDurationUs;
            }
        }
    }
    @Override
    public void pause() {
        if (mDecodeState == STATE_ERROR) return;

        if (playState != STATE_PAUSED) {
            playState = STATE_PAUSED;
        }
    }

    @Override
    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    @Override
    public void release() {
        // This overrides the parent release without calling it, so no native decoder is released
        // here. It wakes the loop, which then ends the thread.
        playState = STATE_PAUSED;
        synchronized(pauseLock) {
            released = true;
            pauseLock.notify();
        }
    }

    @Override
    public void run() {
        try {
            this.loop();
        } catch (Exception e) {
            Log.e("AE_AUDIO", "守护线程报错！" + e.getMessage(), e);
        }
    }
}
