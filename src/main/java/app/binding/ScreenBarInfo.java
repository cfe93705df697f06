/*
 * Measures an Activity's screen once, at construction, and keeps the results as final fields:
 * orientation, status bar, action bar and navigation bar sizes in pixels, and the smallest screen
 * width in dp. Bar sizes come from the framework's internal dimension resources, which
 * getSystemDimen reads by reflection and which yield 0 on any failure. Navigation bar sizes are
 * read only when isNavigationBarShown finds the real display larger than the usable area, so they
 * are 0 otherwise and below API 14.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

import java.lang.reflect.Field;

/**
 * 获取状态栏、ActionBar和虚拟按键的尺寸
 */
public class ScreenBarInfo {

    public final boolean isPortrait;
    public final int statusBarHeight;
    public final int actionBarHeight;
    public final int navigationBarHeight;
    public final int navigationBarWidth;
    public final float smallestWidthDp;
    public final boolean hasNavigationBar;

    public ScreenBarInfo(Activity activity) {
        //判断横竖屏
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
        }
        smallestWidthDp = this.computeSmallestWidthDp(activity);
        statusBarHeight = getSystemDimen(activity.getResources(), "status_bar_height");
        actionBarHeight = this.computeActionBarHeight(activity);
        // isPortrait must already be set here, because computeNavigationBarHeight reads it to pick
        // the portrait or landscape resource; read earlier it would still be false and pick
        // landscape.
        navigationBarHeight = this.computeNavigationBarHeight(activity);
        navigationBarWidth = this.computeNavigationBarWidth(activity);
        // Only the height is tested, so a bar that is shown but has a zero-height resource counts
        // as absent.
        hasNavigationBar = navigationBarHeight > 0;
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isNavigationBarShown(Activity activity) {

        boolean ret = false;
        Display d = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        // Below API 17 getRealMetrics is not called, so realDisplayMetrics stays all zero, both
        // differences are negative and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d.getRealMetrics(realDisplayMetrics);
        }

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // Example: a real size of 1080x1920 against a usable 1080x1794 leaves a 126-pixel gap in
        // height, so the bar counts as shown.
        ret = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        return ret;
    }

    /**
     * 获取ActionBar高度，低于4.0时返回0
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final int computeActionBarHeight(Context context) {
        int actionBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            // Converts the resolved theme dimension to pixels for the current density; for
            // example, 56dp at density 3.0 gives 168.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        return actionBarHeight;
    }

    /**
     * 获取底部虚拟键高度
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final int computeNavigationBarHeight(Context context) {

        // Precondition: context must be an Activity, because it is cast to call
        // isNavigationBarShown below.
        Resources resources = context.getResources();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            return 0;

        //虚拟键未显示时返回0
        if (false == isNavigationBarShown((Activity) context))
            return 0;


        return getSystemDimen(resources, isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
    }

    /**
     * 通过反射读取系统dimen资源的像素值
     */
    public final int getSystemDimen(Resources res, String resName) {

        int resId = 0;
        int ret = 0;
        try {
            // The static int field named resName is read from the internal R$dimen class, loaded
            // by name; the instance from newInstance only serves as the argument to Field.get. Any
            // failure, such as a missing class or field, is caught and leaves ret at 0.
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField(resName);
            resId = Integer.parseInt(field.get(obj).toString());
            // A non-positive id counts as absent and yields 0.
            if (resId > 0)
                ret = res.getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取虚拟键宽度
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final int computeNavigationBarWidth(Context context) {

        Resources resources = context.getResources();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            return 0;

        //虚拟键未显示时返回0
        if (false == isNavigationBarShown((Activity) context))
            return 0;

        // Width reads a single resource and makes no orientation choice, unlike the height.
        return getSystemDimen(resources, "navigation_bar_width");
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        return statusBarHeight;
    }


    /**
     * 底部虚拟按键高度
     */

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    @SuppressLint("NewApi")
    public final float computeSmallestWidthDp(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17 the full display including system bars is measured, otherwise only the
        // usable area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        // Dividing by density turns pixels into dp; for example, 1080x1920 at density 3.0 gives
        // 360x640, and the smaller value, 360, is returned in either orientation.
        float screenWidth = dm.widthPixels / dm.density;
        float screenHeight = dm.heightPixels / dm.density;
        return Math.min(screenWidth, screenHeight);
    }

}
