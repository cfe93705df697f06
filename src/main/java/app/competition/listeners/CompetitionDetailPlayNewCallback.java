/*
 * Relays transcoding events from VideoTranscoder to the activity. Only completion and errors do
 * anything: onComplete ignores the output url and posts the activity's msgProgress message to its
 * handler, onError only logs, and start, frame and progress events are dropped.
 */
package app.competition.listeners;

import android.graphics.Bitmap;
import android.util.Log;

import app.base.transcode.VideoTranscoder;

import com.zallenia.reee.activity.competition.CompetitionDetailPlayNewActivity;

public class CompetitionDetailPlayNewCallback implements VideoTranscoder.EditorListener {
    public final CompetitionDetailPlayNewActivity activity;

    public CompetitionDetailPlayNewCallback(CompetitionDetailPlayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String url) {
        // The url is not passed on; the empty message carries only msgProgress.
        // CompetitionDetailPlayNewHandler acts on exactly that value by calling advanceTranscode.
        CompetitionDetailPlayNewActivity.getHandler(activity).sendEmptyMessage(activity.msgProgress);
    }

    @Override
    public void onError(String info) {
        Log.i("AE_COMMON", "onError:" + info);
    }

    @Override
    public void onStart(String info) {

    }

    @Override
    public void onFrame(Bitmap bitmap, int index, long timestamp) {

    }

    @Override
    public void onProgress(float progress) {

    }
}
