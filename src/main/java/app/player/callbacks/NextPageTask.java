/*
 * Moves on to the next page once every added clip is composed. With no clips it only shows a
 * toast. If any clip is still composing, it marks the preview pending and shows it. Otherwise it
 * logs an analytics event, pauses playback, hands the clip list to the player listener and clears
 * the preview flags.
 */
package app.player.callbacks;

import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

import app.util.AnalyticsEvents;
import app.media.video.ToastUtil2;

import java.util.ArrayList;

public class NextPageTask implements Runnable {
    public final StadiumReeeVideoPlayerNew player;
    public NextPageTask(StadiumReeeVideoPlayerNew player) { this.player = player; }
    @Override public void run() {
        if (player.getVideoModles == null
                || player.getVideoModles.isEmpty()) {
            ToastUtil2.show(player.getContext(), "请先添加视频片段");
            return;
        }
        // The loop checks every clip without breaking; one uncomposed clip is enough to defer the
        // move.
        boolean anyPending = false;
        for (GetVideoModle m : (ArrayList<GetVideoModle>) player.getVideoModles) {
            if (!m.isComposeSucess()) { anyPending = true; }
        }
        if (anyPending) {
            player.pendingPreview = true;
        } else {
            AnalyticsEvents.onEvent(player.getContext(),
                    player.isCourtPage() ? AnalyticsEvents.courtEditorButton
                            : AnalyticsEvents.matchEditorButton);
            if (player.isInPlayingState()) {
                player.pause();
            }
            // With no listener nothing is handed off and previewRequested keeps its value, but
            // pendingPreview is still cleared.
            if (player.playerListener != null) {
                player.playerListener
                        .toNextPage(player.getVideoModles);
                player.previewRequested = false;
            }
            player.pendingPreview = false;
        }
        // The preview is shown exactly when a clip is still pending, and hidden otherwise.
        player.setPreviewVisible(anyPending);
    }
}
