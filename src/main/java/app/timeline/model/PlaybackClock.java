/*
 * Measures playback time in milliseconds like a stopwatch: resume starts counting from the wall
 * clock, pause folds the running span into accumulatedTime, and cancel resets everything to zero.
 * The status code selects how getElapsedTime computes its value: 1 adds the live span, 2 returns
 * the stored total, and anything else returns 0. getElapsedCMTime wraps that value with a
 * timescale of 1000.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

public class PlaybackClock {
    /**
     * The field is static, so all instances share one state, and constructing any clock resets it
     * to 3, the idle state.
     */
    public static int status=3;
    public  long startTime=0;
    public   long accumulatedTime=0;
    public final long timeScale=1000;
    public PlaybackClock() {
        status=3;
        startTime=0;
        accumulatedTime=0;
    }

    public void setAccumulatedTime(long milliseconds) {
        status = 2;
        accumulatedTime = milliseconds;
        startTime = 0;
    }

    public void cancel() {
        status = 3;
        startTime = 0;
        accumulatedTime = 0;
    }

    public void pause() {
        // Elapsed time must be read before startTime is cleared, because state 1 subtracts
        // startTime; for example, 500 ms accumulated plus 300 ms running stores 800.
        accumulatedTime = getElapsedTime();
        startTime = 0;
        status = 2;
    }

    public long getElapsedTime(){
        switch (status) {
            case 1:
                return accumulatedTime + System.currentTimeMillis() - startTime;
            case 2:
                return accumulatedTime;
        }
        return 0;
    }

    public CMTime getElapsedCMTime(){
        return new CMTime(getElapsedTime(),timeScale);
    }

    public void resume() {
        status = 1;
        startTime = System.currentTimeMillis();
    }
}
