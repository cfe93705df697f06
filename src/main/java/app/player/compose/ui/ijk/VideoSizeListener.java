/*
 * On each size change, copies the video width, height and sample aspect ratio from the player into
 * the view. When both dimensions are non-zero, it passes them to the render view if there is one
 * and requests a new layout.
 */
package app.player.compose.ui.ijk;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    public final IjkVideoView videoView;

    public VideoSizeListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                   int sar_num, int sar_den) {
        // Values are read from mp, and the callback's width, height and ratio arguments are not
        // used.
        IjkVideoView.setVideoWidth(videoView, mp.getVideoWidth());
        IjkVideoView.setVideoHeight(videoView, mp.getVideoHeight());
        IjkVideoView.setVideoSarNum(videoView, mp.getVideoSarNum());
        IjkVideoView.setVideoSarDen(videoView, mp.getVideoSarDen());
        // A 0x0 size leaves the render view and layout untouched; a layout is still requested when
        // there is no render view.
        if (IjkVideoView.getVideoWidth(videoView) != 0 && IjkVideoView.getVideoHeight(videoView) != 0) {
            if (IjkVideoView.getRenderView(videoView) != null) {
                IjkVideoView.getRenderView(videoView).setVideoSize(IjkVideoView.getVideoWidth(videoView), IjkVideoView.getVideoHeight(videoView));
                IjkVideoView.getRenderView(videoView).setVideoSampleAspectRatio(IjkVideoView.getVideoSarNum(videoView), IjkVideoView.getVideoSarDen(videoView));
            }
            videoView.requestLayout();
        }
    }
}
