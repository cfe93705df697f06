/*
 * Keeps playback inside the selected cut. Progress moves the cut bar indicator and seeks back to
 * the cut start once the cut end is reached. Resume restarts from the cut start when the owner is
 * ready, pause cancels the owner's timer, and stop schedules a seek to time zero 80 ms later.
 */
package app.ui.widget;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.view.GetPreviewLayout;

import app.timeline.model.PlaybackListener;

public class PlayerCallback implements PlaybackListener {
    public final GetPreviewLayout owner;

    public PlayerCallback(GetPreviewLayout owner) {
        this.owner = owner;
    }

    public void onResumed() {
        if (owner.ready) {
            owner.player.seekTo(new CMTime(owner.currentVideo.getCutStartTime() * 1000L), false);
            owner.player.play();
        }
    }

    @Override
    public void onPaused() {
        if (owner.timer != null) {
            owner.timer.cancel();
        }
    }

    @Override
    public void onProgress(double maxTime, long currentTime) {
        // currentTime is divided by 1000 to match duration, so 4,500,000 with a duration of 9000
        // puts the indicator at 0.5.
        owner.cutSeekBar.updateIndicator(((float) currentTime / 1000) / owner.currentVideo.getDuration());
        // 播放到选段末尾时回到选段起点循环播放
        if (currentTime >= owner.currentVideo.getCutEndTime() * 1000L) {
            // With a cut end of 7500 the loop triggers once currentTime reaches 7,500,000, which
            // is the same scale used for this seek.
            owner.player.seekTo(new CMTime(owner.currentVideo.getCutStartTime() * 1000L), false);
            owner.player.play();
        }
    }

    /**
     * Reaching the end also passes the cut end, so onProgress has already looped back.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onStopped() {
        // The delayed seek goes to time zero, not the cut start, and does not start playback.
        owner.handler.postDelayed(new SeekToStartRunnable(this), 80);
    }
}
