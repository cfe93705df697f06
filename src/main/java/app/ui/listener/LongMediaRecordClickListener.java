/*
 * Starts a clip request from the current playback point in LongMediaPlayerCompetitionActivity.
 * After a storage permission check, it requires a selected half court, a back presenter that
 * allows requests and a set refresh flag. It then stores the player position and half court id on
 * the activity and sends them, with the stage start time, stage vgId and the video's camera code,
 * to the ad presenter's getTenSecond. Finally it may show loading and changes the small get state.
 */
package app.ui.listener;

import android.Manifest;
import android.util.Log;
import android.view.View;

import com.zallenia.reee.activity.LongMediaPlayerCompetitionActivity;

import app.naming.PermissionManager;
import app.media.video.ToastUtil2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LongMediaRecordClickListener implements View.OnClickListener {
    public final LongMediaPlayerCompetitionActivity activity;

    public LongMediaRecordClickListener(LongMediaPlayerCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // the permission manager reports 1 for a granted permission
        if (PermissionManager.getInstance().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 1) {
            // Without the permission, only a toast is shown and no state changes.
            ToastUtil2.show(activity, "请在设置中允许访问SD卡权限！");
        } else {
            // With no half court selected there is nothing to request; this check runs before any
            // flag is touched.
            if (LongMediaPlayerCompetitionActivity.getCurrentHalfCourt(activity) == null) {
                return;
            }
            if (!LongMediaPlayerCompetitionActivity.getBackPresenter(activity).canRequest() || !LongMediaPlayerCompetitionActivity.isNeedRefresh(activity)) {
                return;
            }
            // The flag is cleared before the request is sent, so later taps return early until
            // something sets it true again.
            LongMediaPlayerCompetitionActivity.setNeedRefresh(activity, false);
            Date date = LongMediaPlayerCompetitionActivity.getCurrentStage(activity).getStartTime();
            // SimpleDateFormat uses the device's default time zone and locale for the start time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String recordTime = format.format(date);
            Log.d("getTen", "formattedDate is:" + recordTime);

            // The position is stored on the activity first and read back through getTenEndTime,
            // then divided by 1000 in the request below.
            LongMediaPlayerCompetitionActivity.setTenEndTime(activity, LongMediaPlayerCompetitionActivity.getIjkPlayer(activity).getCurrentPosition());
            LongMediaPlayerCompetitionActivity.setHalfCourtId(activity, LongMediaPlayerCompetitionActivity.getCurrentHalfCourt(activity).getHalfCourtId());
            String[] vgIds = new String[]{
                    LongMediaPlayerCompetitionActivity.getCurrentStage(activity).getVgId()
            };
            LongMediaPlayerCompetitionActivity.getAdPresenter(activity).getTenSecond(
                    LongMediaPlayerCompetitionActivity.getMatch(activity),
                    LongMediaPlayerCompetitionActivity.getMatchGroup(activity),
                    LongMediaPlayerCompetitionActivity.getHalfCourtId(activity),
                    LongMediaPlayerCompetitionActivity.getCurrentVideo(activity).getCameraCode(),
                    LongMediaPlayerCompetitionActivity.getTenEndTime(activity) / 1000,
                    recordTime, vgIds, "Competition");
            // The loading dialog is only shown for the request when the player is not full screen.
            if (!activity.getVideoPlayer().isIfCurrentIsFullscreen()) {
                activity.sendPresenter.showLoading();
            }
            // Runs after the request is issued, whether or not the loading dialog was shown.
            LongMediaPlayerCompetitionActivity.callChangeLittleGetState(activity, false);
        }
    }
}
