/*
 * Receives download events for the short-play activity but ignores all three of them: failure,
 * finish and progress with its DownloadProgress info. Nothing reaches the activity, so any
 * download feedback has to come from elsewhere.
 */
package app.competition.listeners;

import com.zallenia.reee.activity.competition.CompetitionDetailPlayShortActivity;

import app.download.DownloadProgress;
import app.download.DownloadThread;

public class CompetitionDetailPlayShortDownloadCallback implements DownloadThread.DownloadCallback {
    public final CompetitionDetailPlayShortActivity activity;

    public CompetitionDetailPlayShortDownloadCallback(CompetitionDetailPlayShortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void downFiled() {

    }

    @Override
    public void downFinish() {

    }

    @Override
    public void progressCallback(int progress, DownloadProgress info) {

    }
}
