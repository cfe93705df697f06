/*
 * Static helpers for screen metrics, device and version info, statistics ids, push routing and the
 * soft keyboard. Sizes are read fresh from the context's DisplayMetrics on each call, except
 * screenWidth and screenHeight, a static cache filled by updateScreenSize and by updateUserCache.
 * The user id and lifecycle id are kept in SharedPrefs; each refresh or resetLifecycleId replaces
 * the lifecycle id with a new random UUID.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.application.MyApplication;

import app.user.UserStore;

import java.util.HashMap;
import java.util.UUID;

/**
 * 屏幕尺寸、设备信息、软键盘等常用方法
 */
public class ScreenUtil {

    /**
     * Zero until updateScreenSize is first called, and unchanged until it is called again.
     */
    public static int screenWidth;
    public static int screenHeight;

    // ---------------- sizes ----------------

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Text size in sp to pixels.
     */
    public static int sizeToPx(Context context, float sp) {
        // applyDimension scales sp by the display's font-scaled density, and the int cast then
        // drops the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * {width, height} of the screen.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * The longer side of the screen, which is the height in portrait.
     */
    public static int getPortraitHeight(Context context) {
        // Taking the larger side gives the same result in either orientation: 1080 x 2340 yields
        // 2340 both ways.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it was
        // not found, and 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Keeps the screen size in screenWidth / screenHeight.
     */
    public static void updateScreenSize(Context context) {
        screenWidth = getScreenWidth(context);
        screenHeight = getScreenHeight(context);
    }

    // ---------------- user, device and version ----------------

    /**
     * After a user is saved: keeps the user id for the statistics and the screen size.
     */
    public static void updateUserCache(Context context) {
        // An empty or null id is not written, so a previously stored userId stays in place.
        String userId = UserStore.getUser().getId();
        if (!TextUtils.isEmpty(userId)) {
            SharedPrefs.getInstance().putString("userId", userId);
        }
        // The screen cache is refreshed on every call, whether or not an id was stored.
        updateScreenSize(context);
    }

    /**
     * After a new token: a new lifecycle id starts.
     */
    public static void refresh() {
        resetLifecycleId("refresh");
    }

    /**
     * Starts a new lifecycle id for the statistics; reason only tells the log why.
     */
    public static void resetLifecycleId(String reason) {
        // A new random UUID on every call, so each reset starts a distinct id.
        String id = UUID.randomUUID().toString();
        SharedPrefs.getInstance().putString("lifecycleId", id);
        Logger.logInfo("ScreenUtil", reason + ": lifecycleId=" + id);
    }

    public static String getDeviceId() {
        return getDeviceId("");
    }

    /**
     * The Android id, or defaultValue when there is none.
     */
    public static String getDeviceId(String defaultValue) {
        // Always reads through the application context, so this works without a caller's context.
        String id = Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? defaultValue : id;
    }

    /**
     * The given device id, else the Android id.
     */
    public static String resolveDeviceId(String deviceId) {
        // Null or empty falls back to the Android id, which can itself be empty.
        return TextUtils.isEmpty(deviceId) ? getDeviceId("") : deviceId;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // Zero on any failure, the same as an unset version code.
            return 0;
        }
    }

    /**
     * The screen a push opens: the launcher with the push parameters as one map under "extra",
     * which StartActivity and MainActivity read; null without parameters.
     */
    public static Intent getRouteIntent(Context context, HashMap<String, String> params) {
        // No intent for null or empty params, so callers must handle a null result.
        if (params == null || params.isEmpty()) {
            return null;
        }
        Intent intent = new Intent(context, StartActivity.class);
        // NEW_TASK lets a non-activity context, such as a push receiver, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A HashMap is Serializable, so the whole map travels as one extra.
        intent.putExtra("extra", params);
        return intent;
    }

    public static Bitmap loadBitmap(String path) {
        // Decodes at full size with no sampling; returns null when the file is missing or not a
        // decodable image.
        return BitmapFactory.decodeFile(path);
    }

    // ---------------- soft keyboard ----------------

    public static void showSoftInput(Context context, View view) {
        // The view takes focus first because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the view's window token; a view not attached to a window has none.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
