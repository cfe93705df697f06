/*
 * Passes every info event from the player to the view's own info listener first, then logs the
 * events it recognizes by name under the view's log tag. Only a rotation change updates the view;
 * every other known code is logged only, and unknown codes fall through the switch with no effect.
 * The method returns true whatever the code or the outer listener's result.
 */
package app.player.compose.ui.ijk;

import android.util.Log;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class InfoListener implements IMediaPlayer.OnInfoListener {
    public final IjkVideoView videoView;

    public InfoListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (IjkVideoView.getOnInfoListener(videoView) != null) {
            // The outer listener gets the raw mp argument and its boolean result is ignored. It
            // runs before the switch, so it sees a rotation change before the view stores the new
            // degree.
            IjkVideoView.getOnInfoListener(videoView).onInfo(mp, what, extra);
        }
        switch (what) {
            // The cases from lagging through subtitle timeout only write a debug line, so removing
            // one changes nothing but the log.
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_VIDEO_RENDERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_BUFFERING_START:");

                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_BUFFERING_END:");

                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                // Apart from rotation, this is the only case that writes extra to the log.
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_METADATA_UPDATE:");
                break;
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            // Rotation is the only code that changes state. extra is stored as the rotation in
            // degrees and passed to the render view, if one exists.
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                IjkVideoView.setVideoRotationDegree(videoView, extra);
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                if (IjkVideoView.getRenderView(videoView) != null) {
                    IjkVideoView.getRenderView(videoView).setVideoRotation(extra);
                }
                break;
            // Audio rendering start is logged only, like the cases above.
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                Log.d(IjkVideoView.getLogTag(videoView), "MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
        }
        return true;
    }

}
