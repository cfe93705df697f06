/*
 * Toasts built from resource ids: a string resource goes through ToastUtil2, and a drawable
 * becomes a centred, short image-only toast.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import app.media.video.ToastUtil2;

/**
 * 以资源显示的提示：文字资源，或一张提示图片
 */
public class ToastResUtil {

    public static void showToast(Context context, int stringRes) {
        ToastUtil2.show(context, context.getString(stringRes));
    }

    /**
     * Shows the drawable alone, centred on the screen.
     */
    public static void show(Context context, int drawableRes) {
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        // The ImageView is made with the given context, while the Toast itself takes the
        // application context.
        Toast toast = new Toast(context.getApplicationContext());
        // setView replaces the default text layout, so the image is the whole toast.
        toast.setView(image);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
