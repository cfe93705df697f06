/*
 * Ticks on a timer during recording: it recomputes the elapsed time, reports it through the record
 * callback, and stops the recorder once the maximum duration is reached.
 */
package app.ui.widget;

import com.zallenia.reee.view.MovieRecorderView;

import java.util.TimerTask;

import app.util.Logger;

public class RecordTimerTask extends TimerTask {

    private final MovieRecorderView recorderView;

    public RecordTimerTask(MovieRecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void run() {
        // Elapsed time is latest time minus start time plus time recorded before the last pause;
        // for example start 1000, latest 4000 and paused 2000 give 5000.
        MovieRecorderView.setTimeCount(recorderView,
                MovieRecorderView.latestTimeMillisOf(recorderView) -
                        MovieRecorderView.getStartTime(recorderView) +
                        MovieRecorderView.getPausedTime(recorderView)
        );
        final String threadName = Thread.currentThread().getName();
        Logger.logInfo("shoottime",
                "startTime=" + MovieRecorderView.getStartTime(recorderView) +
                        "----pauseTime=" + MovieRecorderView.getPausedTime(recorderView) +
                        "-----timeCount=" + MovieRecorderView.timeCountOf(recorderView));
        // Reported on every tick; the formatted text is capped at the max duration, while the raw
        // count passed as int is not.
        MovieRecorderView.getRecordCallback(recorderView)
                .onRecordFailed(MovieRecorderView.formatDurationOf(recorderView,
                        MovieRecorderView.timeCountOf(recorderView) >= MovieRecorderView.getMaxDuration(recorderView) ? MovieRecorderView.getMaxDuration(recorderView) : MovieRecorderView.timeCountOf(recorderView)),
                        (int) MovieRecorderView.timeCountOf(recorderView));
        // stop() runs on the timer thread, and onRecordEnd is called only when a callback is set.
        if (MovieRecorderView.timeCountOf(recorderView) >= MovieRecorderView.getMaxDuration(recorderView)) {
            recorderView.stop();
            if (MovieRecorderView.getRecordCallback(recorderView) != null)
                MovieRecorderView.getRecordCallback(recorderView).onRecordEnd();
        }
    }
}
