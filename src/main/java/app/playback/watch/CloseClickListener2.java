/*
 * Click handler that PlayRecordsWatchDialog.initView sets on its close button; tapping dismisses
 * the dialog, which also fires its dismiss listener.
 */
package app.playback.watch;

import android.view.View;

/**
 * 会话框关闭的点击监听器
 */
public class CloseClickListener2 implements View.OnClickListener {
    public final PlayRecordsWatchDialog dialog;

    public CloseClickListener2(PlayRecordsWatchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
