/*
 * Shows toasts through one shared Toast, so a new message replaces the text and duration of the
 * current one rather than creating another toast.
 */
package app.media.video;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil2 {

    public static Toast mToast;

    public static void show(Context context, String msg) {
        showWithDuration(context, msg, Toast.LENGTH_SHORT);
    }


    public static void showToastRes(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showWithDuration(Context context, String msg, int duration) {
        if (mToast == null) {
            // The Toast is built from the application context, so the static field holds no
            // Activity; its text is set below.
            mToast = Toast.makeText(context.getApplicationContext(), null, duration);
        } else {
            mToast.setDuration(duration);
        }
        mToast.setText(msg);
        mToast.show();
    }

}
