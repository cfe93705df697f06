/*
 * Dispatches messages for the video item edit screen. Codes 1000 to 1999 go straight to the
 * activity's media message handling. Then 2050 moves to a new adjust point, 2021 toggles playback,
 * 2034 flips whether seeking is allowed, and 2033 restores the player position; other codes are
 * dropped.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zallenia.reee.activity.VideoItemEditActivity;

import app.util.DateUtils;
import app.util.TranscodeUploader;

/**
 * VideoItemEditActivity相关信息的Handler
 */
public class VideoEditMessageHandler extends Handler {
    public final VideoItemEditActivity activity;
    
    public VideoEditMessageHandler(VideoItemEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The range includes 1000 and excludes 2000, and matching messages return before the
        // switch.
        if (msg.what >= 1000 && msg.what < 2000) {
            VideoItemEditActivity.handleMediaMessage(activity, msg);
            return;
        }
        switch (msg.what) {
            case 2050:
                VideoItemEditActivity.setAdjustIndex(activity, msg.arg1);
                // msg.obj must be a boxed Float. The adjust time is stored scaled by 1000 and
                // divided back before the player call; for example, 2.5 is stored as 2500.
                VideoItemEditActivity.setAdjustTime(activity, (float) msg.obj * 1000);
                // The player converts the time into a time relative to the chunk, and the rounded
                // result drives the seek bar and the time label.
                float relativeTime = VideoItemEditActivity.getPlayerManager(activity).player.toRelativeTime(VideoItemEditActivity.getChunk(activity),
                        VideoItemEditActivity.getAdjustTime(activity) / 1000f);
                VideoItemEditActivity.getSeekBar(activity).setProgress(Math.round(relativeTime));
                VideoItemEditActivity.getTimeView(activity).setText(DateUtils.formatTime(relativeTime));
                TranscodeUploader.logInfo("VideoItemEditActivity", "移动的真实时间：" +
                        "adjustTime=" + VideoItemEditActivity.getAdjustTime(activity) + ";" +
                        "考虑到慢动作之后的时间:relativeTime=" + relativeTime);
                break;
            case 2021:
                activity.togglePlayback();
                break;
            case 2034:
                // The flag is flipped first, so the seek bar's enabled state reads the new value.
                VideoItemEditActivity.setSeekEnabled(activity, !VideoItemEditActivity.isSeekEnabled(activity));
                VideoItemEditActivity.getSeekBar(activity).setEnabled(VideoItemEditActivity.isSeekEnabled(activity));
                VideoItemEditActivity.refreshState(activity);
                break;
            case 2033:
                Log.i("VideoItemEditActivity","播放器时间还原");
                // Only edit type 2 seeks the player back to the chunk, but state is refreshed in
                // every case.
                if (VideoItemEditActivity.getEditType(activity) == 2) {
                    VideoItemEditActivity.getPlayerManager(activity).player.seekToChunk(VideoItemEditActivity.getChunk(activity));
                }
                VideoItemEditActivity.refreshState(activity);
                break;
            default:
                break;
         }
    }
}
