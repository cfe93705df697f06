/*
 * Runs when the player finishes preparing. It records prepare timing, sets state 2, notifies the
 * view's prepared listener, enables the controller, stores the video size, applies any pending
 * seek and then decides whether to start playback. Playback starts only for target state 3; with a
 * known size it also needs a render view that needs no resize or whose surface already matches.
 * The texture view's show type is updated on every path.
 */
package app.player.compose.ui.ijk;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PreparedListener implements IMediaPlayer.OnPreparedListener {
    public final IjkVideoView videoView;

    public PreparedListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        IjkVideoView.setPrepareEndTime(videoView, System.currentTimeMillis());
        if (IjkVideoView.getStatsHolder(videoView) != null) {
            // Prepare duration is the end time minus the start time stored on the view; a start of
            // 1000 and an end of 1350 give 350 ms.
            IjkVideoView.getStatsHolder(videoView).setPrepareDuration(IjkVideoView.getPrepareEndTime(videoView) - IjkVideoView.getPrepareStartTime(videoView));
        }
        IjkVideoView.setCurrentState(videoView, 2);

        if (IjkVideoView.getOnPreparedListener(videoView) != null) {
            IjkVideoView.getOnPreparedListener(videoView).onPrepared(IjkVideoView.getMediaPlayer(videoView));
        }
        if (IjkVideoView.getMediaController(videoView) != null) {
            IjkVideoView.getMediaController(videoView).setEnabled(true);
        }
        IjkVideoView.setVideoWidth(videoView, mp.getVideoWidth());
        IjkVideoView.setVideoHeight(videoView, mp.getVideoHeight());

        int seekToPosition = IjkVideoView.getSeekWhenPrepared(videoView);
        if (seekToPosition != 0) {
            videoView.seekTo(seekToPosition);
        }
        if (IjkVideoView.getVideoWidth(videoView) != 0 && IjkVideoView.getVideoHeight(videoView) != 0) {
            if (IjkVideoView.getRenderView(videoView) != null) {
                IjkVideoView.getRenderView(videoView).setVideoSize(IjkVideoView.getVideoWidth(videoView), IjkVideoView.getVideoHeight(videoView));
                IjkVideoView.getRenderView(videoView).setVideoSampleAspectRatio(IjkVideoView.getVideoSarNum(videoView), IjkVideoView.getVideoSarDen(videoView));

                // && binds tighter than ||, so this reads: no resize needed, or the surface
                // already equals the video's width and height. For example, a 1920x1080 surface
                // with a 1920x1080 video passes even when a resize is pending.
                if (!IjkVideoView.getRenderView(videoView).shouldWaitForResize() || IjkVideoView.getSurfaceWidth(videoView) == IjkVideoView.getVideoWidth(videoView)
                        && IjkVideoView.getSurfaceHeight(videoView) == IjkVideoView.getVideoHeight(videoView)) {
                    if (IjkVideoView.getTargetState(videoView) == 3) {

                        videoView.start();
                        if (IjkVideoView.getMediaController(videoView) != null) {
                            IjkVideoView.getMediaController(videoView).show();
                        }
                    } else if (!videoView.isPlaying()
                            && (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                        // When playback does not start, the controller is shown with 0 only if the
                        // video is paused at a non-zero position or a seek was pending.
                        if (IjkVideoView.getMediaController(videoView) != null) {
                            IjkVideoView.getMediaController(videoView).show(0);
                        }
                    }
                }
            }
        } else if (IjkVideoView.getTargetState(videoView) == 3) {
            // With no known size, the size checks are skipped and target state 3 starts playback
            // at once.
            videoView.start();
        }
        videoView.changeTextureViewShowType();
    }
}
