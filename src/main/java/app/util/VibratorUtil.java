/*
 * Vibrates the device once for a given number of milliseconds, through the system vibrator service
 * taken from the application context.
 */
package app.util;

import android.app.Service;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.zallenia.reee.application.MyApplication;

/**
 * 震动类
 */
public class VibratorUtil {
    /**
     * 手机震动
     * @param milliseconds 震动时长
     */
    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) MyApplication.getAppContext().getSystemService(Service.VIBRATOR_SERVICE);
        // From API 26 a one-shot effect at amplitude 100 on the 1–255 scale is used; older
        // versions take only the duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds,100));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }


}
