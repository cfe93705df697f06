/*
 * When the recorder view reports it is ready to append, sends empty message 5 to the activity's
 * handler, but only while the view is not recording.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ShootActivity;
import com.zallenia.reee.view.MovieRecorderView;

public class ShootRecordListener implements MovieRecorderView.AppendVideoListener{
    public final ShootActivity activity;

    public ShootRecordListener(ShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppendReady() {
        if (!ShootActivity.getRecorderView(activity).recording){
            ShootActivity.getHandler(activity).sendEmptyMessage(5);
        }
    }
}
