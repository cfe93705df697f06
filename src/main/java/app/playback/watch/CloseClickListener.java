/*
 * Click listener that closes the RecordingTimeListDialog it was built with by dismissing it when
 * the bound view is tapped.
 */
package app.playback.watch;

import android.view.View;

import com.zallenia.reee.widget.reeeDialog.RecordingTimeListDialog;

/**
 * 关闭会话框点击监听器
 */
public class CloseClickListener implements View.OnClickListener {
    public final RecordingTimeListDialog dialog;

    public CloseClickListener(RecordingTimeListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
