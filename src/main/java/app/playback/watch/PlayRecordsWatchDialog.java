/*
 * Dialog that shows when and where a recorded game was played and offers to open its video.
 * onCreate inflates the layout, fills it through initView and then installs
 * WatchDialogDismissListener, so any later dismissal, from the close button, the share button or
 * the back key, sends the video status request. The static getters let the listener classes read
 * the tag and recording plan.
 */
package app.playback.watch;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.RecordingPlan;

import app.util.DateUtils;

/**
 * 观看会话框
 */
public class PlayRecordsWatchDialog extends Dialog {
    public String TAG = "PlayRecordsWatchDialog";
    public RecordingPlan recordingPlan;

    public PlayRecordsWatchDialog(Context context, RecordingPlan recordingPlan) {
        super(context);
        this.recordingPlan = recordingPlan;
    }

    public final void initView() {
        // Both buttons are wired before the null check, so they work even when no plan was given.
        findViewById(R.id.play_records_dialog_close).setOnClickListener(new CloseClickListener2(this));
        findViewById(R.id.play_records_dialog_shareBtn).setOnClickListener(new ShareClickListener(this));
        // Without a plan the title keeps its layout text; otherwise it shows the playing time as
        // year年month月day日 with 24-hour time, a line break, then the stadium and half-court names.
        if (this.recordingPlan == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_play_records_currentCourseTitle)).setText(DateUtils.format(DateUtils.parseTime(this.recordingPlan.getPlayingTime()), "yyyy年M月d日 HH:mm") + "\n" + this.recordingPlan.getStadiumName() + this.recordingPlan.getHalfCourtName() + "的打球视频呦！");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_video_learn_guide);
        // Outside taps no longer close the dialog, so it is closed by its buttons or by the back
        // key.
        setCanceledOnTouchOutside(false);
        initView();
        // Installed after initView; each dismissal from here on starts the status update request.
        setOnDismissListener(new WatchDialogDismissListener(this));
    }

    @Override
    public void show() {
        super.show();
        // The background is set after super.show, replacing the window's default dialog background
        // with a transparent one.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static String getTag(PlayRecordsWatchDialog dialog) {
        return dialog.TAG;
    }

    public static RecordingPlan getRecordingPlan(PlayRecordsWatchDialog dialog) {
        return dialog.recordingPlan;
    }
}
