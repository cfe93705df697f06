/*
 * Screen-size and display-cutout helpers. A lazily created shared instance caches the screen size
 * with the shorter side as width, and scales the cached sizes against 750 and 1334. Static methods
 * convert dp to pixels, read display sizes, detect notches and set cutout layout modes through
 * reflection on vendor classes and system properties. Others format durations and find the
 * Activity behind a context. Reflection failures are caught and fall back to zero, false or no
 * change.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Formatter;
import java.util.Locale;

/**
 * 功能: 屏幕大小适配. 华为小米打孔屏适配
 */

public class ScreenUtil2 {
    public static ScreenUtil2 instance;
    public int screenHeight, screenWidth;

    public ScreenUtil2(Context ctx) {
        // Both fields are still 0 when the constructor runs, so this block runs whenever a
        // WindowManager is available; otherwise they stay 0.
        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                int realHeight = dm.heightPixels;
                int realWidth = dm.widthPixels;
                // Sizes are stored as if in portrait. Example: 2340x1080 in landscape gives width
                // 1080 and height 2340, while 1080x2340 in portrait with a 63px status bar gives
                // width 1080 and height 2277; the status bar is subtracted only in the portrait
                // branch.
                if (realWidth > realHeight) {
                    screenWidth = realHeight;
                    screenHeight = realWidth;
                } else {
                    screenWidth = realWidth;
                    screenHeight = realHeight - getStatusBarHeight(ctx);
                }
            }
        }
    }

    /**
     * dip转像素
     *
     * @param context  Activity
     * @param dpValue  DIP
     * @return 像素
     */
    public static int dpToPx(Context context, int dpValue) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float dfScale = displayMetrics.density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example:
        // 280 dp at density 2.75 is 770 + 0.5, giving 770, and 10 dp at 2.75 is 27.5 + 0.5, giving
        // 28.
        return (int) (dpValue * dfScale + 0.5f);
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        // The new DisplayMetrics is discarded; the resources' metrics are read instead.
        metric = context.getResources().getDisplayMetrics();
        return metric.heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        metric = context.getResources().getDisplayMetrics();
        return metric.widthPixels;
    }


    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSize(Context context) {
        // Stays {0, 0} unless the device reports the huawei manufacturer and the vendor check
        // finds a notch.
        int[] ret = new int[]{0, 0};
        String manufacturer = android.os.Build.MANUFACTURER;

        if ("huawei".equalsIgnoreCase(manufacturer) && hasHuaweiNotch(context)) {
            ret = getHuaweiNotchSize(context);
        }

        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            // The result is not used, so on this branch the returned size stays {0, 0}.
            hasMiuiNotch();
        }

        return ret;
    }

    /**
     * 判断是否是小米带有刘海的手机
     */
    public static boolean hasMiuiNotch() {
        boolean ret = false;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("getInt", String.class, int.class);
            // Reads the ro.miui.notch system property through reflection, defaulting to 0; only 1
            // counts as a notch, and any throwable gives false.
            int notch = (int) get.invoke(null, "ro.miui.notch", 0);
            ret = (notch == 1);
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    // 1、该方法需要在View完全被绘制出来之后调用，否则判断不了
    // 2、在比如 Activity 中的 onWindowFocusChanged(boolean hasFocus) 方法中可以得到正确的结果
    public static boolean isViewShrunk(Activity activity, View anchor) {
        if (anchor == null) {
            return false;
        }
        boolean result = false; // 无缩小
        int displayHeight = anchor.getHeight();
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getRealMetrics(metrics);
        // Compares the anchor's laid-out height with the full real display height, so any
        // difference, including a height of 0 before layout, reports true. Example: a 2210px
        // anchor on a 2340px display gives true.
        result = (displayHeight != metrics.heightPixels);
        return result;
    }

    /**
     * 获取华为手机刘海尺寸
     *
     * @return int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The method is static, so the class passed as receiver is ignored; on any failure the
            // {0, 0} default is returned after logging.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("haha", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("haha", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("haha", "getNotchSize Exception");
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 判断华为手机是否是刘海屏
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Same reflective pattern as getHuaweiNotchSize, unboxing the vendor result; any
            // failure leaves false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 设置刘海屏显示模式: Android P 及以上使用系统属性, Android O 上适配华为、小米的刘海屏幕
     *
     * @param window
     */
    public static void setNotchScreenMode(Window window) {
        if (window == null) {
            return;
        }
        int currentApiVersion = Build.VERSION.SDK_INT;
        // API 28 and up uses the platform cutout mode; only API 26 exactly gets the vendor paths,
        // and other versions change nothing.
        if (currentApiVersion >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Android P 刘海屏幕
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        } else if (currentApiVersion == Build.VERSION_CODES.O) {
            String manufacturer = Build.MANUFACTURER;
            // 判断当前是否是华为手机
            if ("huawei".equalsIgnoreCase(manufacturer)) {
                addHuaweiNotchFlag(window);
            }
            // 判断当前是否是小米手机
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                if (hasMiuiNotch()) {
                    // The window's context must be an Activity here, or the cast throws.
                    Activity activity = (Activity) window.getContext();
                    addMiuiNotchFlag(activity);
                }
            }
        }
    }

    /**
     * 窗口设置: 刘海屏显示模式
     */
    public static void setupWindow(Window window) {
        setNotchScreenMode(window);
    }

    /**
     * 格式化时长
     *
     * @param timeMs 时长(毫秒)
     * @return 时间格式
     */
    public static String stringForTime(int timeMs) {
        // Accepts only 1 to 86,399,999 ms, so hours stay under 24; zero, negatives and longer
        // spans give 00:00. Example: 3,725,000 ms is 3725 s, giving 1:02:05; 65,000 ms gives
        // 01:05.
        if (timeMs > 0 && timeMs < (1000 * 60 * 60 * 24)) {
            int totalSeconds = timeMs / 1000;

            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;

            StringBuilder stringBuilder = new StringBuilder();
            Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());

            return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                    : formatter.format("%02d:%02d", minutes, seconds).toString();
        } else {
            return "00:00";
        }
    }

    /**
     * @param context 上下文
     * @return int 状态栏高度
     */
    public static int getStatusBarHeightInternal(Activity context) {
        try {
            // Reads the status_bar_height field of the internal dimen class reflectively, turns
            // its value into a resource id and resolves it in pixels; any exception returns 0.
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            int resId = Integer
                    .parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 设置 设置小米手机全面屏模式
     *
     * @param activity
     */
    public static void addMiuiNotchFlag(Activity activity) {
        try {
            int FLAG_NOTCH_SUPPORT = 0x00000100;
            int FLAG_NOTCH_LANDSCAPE = 0x00000200;
            int FLAG_NOTCH_PORTRAIT = 0x00000400;
            Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
            // Adds the three flags in one call through the reflected Window method; any exception
            // is swallowed.
            addExtraFlags.invoke(activity.getWindow(),
                    FLAG_NOTCH_SUPPORT | FLAG_NOTCH_LANDSCAPE | FLAG_NOTCH_PORTRAIT);
        } catch (Exception e) {
        }
    }

    /**
     * 添加 设置 布局显示在刘海内，见华为 api doc
     *
     * @param window
     */
    public static void addHuaweiNotchFlag(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls
                    .getConstructor(ViewGroup.LayoutParams.class);
            // Wraps the window's current layout params in the vendor class and adds the flag
            // through it; each reflective failure is logged and swallowed.
            Object layoutParamsExObj = con.newInstance(lp);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            int flagLayoutInDisplay = 0x00010000;
            method.invoke(layoutParamsExObj, flagLayoutInDisplay);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (IllegalAccessException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (InstantiationException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (InvocationTargetException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    /**
     * 判断手机当前的屏幕是否为横屏。
     *
     * @param context Activity
     * @return 横屏方向为 true，否则返回 false
     */
    public static boolean getCurrentScreenLand(Activity context) {
        // Landscape means a display rotation of 90 or 270 degrees; 0 and 180 both count as
        // portrait.
        return context.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90
                || context.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    /**
     * 根据手机的分辨率将 dip 的单位转成为 像素
     *
     * @param context
     * @param dipValue
     * @return int 像素值
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as dpToPx, but with a float input and the resources' density. Example:
        // 16.5 dp at density 3 is 49.5 + 0.5, giving 50.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 判断手机屏幕的宽度
     *
     * @param var
     * @return int 手机宽度
     */
    public static int getScreenWidth(Context var) {
        // Unlike the cached instance fields, these report the current orientation, without
        // swapping sides or subtracting the status bar.
        WindowManager windowManager = (WindowManager) var
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 判断手机屏幕的高度
     *
     * @param var
     * @return int 手机高度
     */
    public static int getScreenHeight(Context var) {
        WindowManager windowManager = (WindowManager) var
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 从上下文对象中获取 Activity
     *
     * @param context
     * @return Activity 上下文对象
     */
    public static Activity getActivityContext(Context context) {
        // Follows base contexts through ContextWrapper and androidx.appcompat.widget.TintContextWrapper until an Activity is found.
        // Returns null if the chain has none.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof androidx.appcompat.widget.TintContextWrapper) {
            return scanForActivity(
                    ((androidx.appcompat.widget.TintContextWrapper) context)
                            .getBaseContext());
        } else {
            return context instanceof ContextWrapper ? scanForActivity(
                    ((ContextWrapper) context).getBaseContext()) : null;
        }
    }

    /**
     * 从上下文对象中查找 Activity
     *
     * @param context
     * @return Activity 上下文对象
     */
    public static Activity scanForActivity(Context context) {
        // Recurses through base contexts until an Activity is found or a context is not a
        // ContextWrapper, which yields null; getActivityContext follows the same steps.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof androidx.appcompat.widget.TintContextWrapper) {
            return scanForActivity(
                    ((androidx.appcompat.widget.TintContextWrapper) context)
                            .getBaseContext());
        } else {
            return context instanceof ContextWrapper ? scanForActivity(
                    ((ContextWrapper) context).getBaseContext()) : null;
        }
    }


    public static ScreenUtil2 getInstance(Context ctx) {
        if (instance == null) {
            // Uses the application context, and the sizes measured on the first call are kept for
            // the life of the instance.
            instance = new ScreenUtil2(ctx.getApplicationContext());
        }
        return instance;
    }


    public float getWidthScale() {
        // Ratio of the cached width to 750. Example: 1080 gives 1.44, and an unmeasured width of 0
        // gives 0.
        return ((float) screenWidth / (float) 750);
    }

    public float getHeightScale() {
        // Ratio of the cached height to 1334. Example: 2277 gives about 1.707.
        return ((float) screenHeight / (float) 1334);
    }

    public int getWidth() {
        return screenWidth;
    }

    /**
     * 获取状态栏的高度，如果无则为0px
     */
    public int getStatusBarHeight(Context ctx) {
        Resources resources = ctx.getResources();
        // Looks the dimension up by name in the android package; a missing resource gives an id of
        // 0 and so a height of 0.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }


}
