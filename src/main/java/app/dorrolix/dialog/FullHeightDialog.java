/*
 * Bottom sheet dialog that reports a window height equal to the display height plus the status bar
 * height.
 */
package app.dorrolix.dialog;

import android.content.Context;

import com.zallenia.reee.application.MyApplication;

import app.util.ScreenUtil2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FullHeightDialog  extends BottomSheetDialog {
    public FullHeightDialog(Context context) {
        this(context, 2131689672);
    }

    public FullHeightDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public int getWindowHeight() {
        // Display height is read through the application context and the status bar height through
        // the dialog's own context; e.g. 1920 + 72 gives 1992 px.
        return ScreenUtil2.getDisplayHeight(MyApplication.getAppContext()) + ScreenUtil2.getInstance(this.getContext()).getStatusBarHeight(this.getContext());
    }
}
