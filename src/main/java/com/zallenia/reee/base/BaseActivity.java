/*
 * Base activity that sets up an edge-to-edge status bar when created, keeps the font scale at its
 * default, and reports pause and resume to an analytics agent. Subclasses list views or input ids
 * through getTouchViews and getTouchViewIds, and dispatchTouchEvent uses them to hide the soft
 * keyboard when a touch lands outside those areas. On API 26, a dialog-style or translucent
 * activity has its orientation cleared by reflection, and later orientation requests are dropped.
 * A loading dialog is created on demand by showDialog, hidden by dismissDialog, and closed by Back
 * before the activity itself is left.
 */
package com.zallenia.reee.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.umeng.analytics.MobclickAgent;

import lib.image.cache.fetcher.ImageLoader;
import lib.image.cache.fetcher.ImageLoader2;
import app.base2.TeachingLaunchTask;
import app.util.LoadingDialog;
import app.util.AppConfig;
import app.binding.StatusBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 基类
 */

public class BaseActivity extends FragmentActivity {

    public ImageLoader.Options imageOptions;
    public ImageLoader2 photoLoader; //头像ImageLoader
    /**
     * Set to false in onCreate and to true in onDestroy, in both cases after the super call; only
     * isActivityFinished reads it, and only below API 17.
     */
    public boolean isDestroyedFlag;

    /**
     * Null until the first showDialog, then reused; dismissDialog and onBackPressed both allow for
     * the null case.
     */
    public LoadingDialog mDialog;

    public static final String[] MEDIA_PROJECTION = { "date_modified", MediaStore.MediaColumns.DATA };


    /**
     * 设置状态栏样式
     *
     * @param isImmersive 为false时使用浅色状态栏
     */
    public void setFullScreen(boolean isImmersive) {
        // Both branches lay content out under the status bar; false also adds the light-status-bar
        // flag, which the platform honours from API 23 for dark icons. The call replaces the whole
        // system UI flag set, so any flags set elsewhere are dropped.
        int options;
        if (isImmersive) {
            options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(options);
    }

    /**
     * 通过反射将屏幕方向重置为未指定
     */
    public final boolean resetScreenOrientation() {
        boolean success = false;
        try {
            // Writes the hidden mActivityInfo field of Activity directly; any reflection failure
            // is printed and the method returns false.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public void initPhotoLoader() {
        // The memory cache gets a fixed size and disk caching is turned off, so photos are cached
        // in memory only.
        imageOptions = new ImageLoader.Options(MyApplication.getAppContext(), "photos");
        imageOptions.memCacheSize = 16384;
        imageOptions.diskCacheEnabled = false;
        // Built from the application context; the target size comes from the photo_threshold
        // dimension, the default avatar shows while loading, and images appear without a fade.
        photoLoader = new ImageLoader2(MyApplication.getAppContext(),
                MyApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.photo_threshold));
        photoLoader.setLoadingImage(R.drawable.avatar_default);
        photoLoader.setImageFadeIn(false);
        photoLoader.addImageCache(imageOptions);
    }

    public boolean isActivityFinished() {
        // From API 17 only the platform isDestroyed answer counts; older versions use the flag
        // kept by onCreate and onDestroy, or a finishing state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompat();
        } else {
            return isDestroyedFlag || super.isFinishing();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final boolean isDestroyedCompat() {
        return super.isDestroyed();
    }

    /**
     * 清除指定ids的焦点
     */
    public void clearFocusByIds(View view, int... ids) {
        // Focus is cleared only when the given view's own id is in ids; its children are not
        // searched.
        if (view == null || ids == null || ids.length <= 0)
            return;

        for (int id : ids) {
            if (view.getId() == id) {
                view.clearFocus();
                break;
            }
        }
    }

    /**
     * 以对话框样式显示的Activity覆盖此方法返回true
     */
    public boolean isDialogStyle() {
        return false;
    }

    /**
     * 判断是否为透明主题Activity
     */
    public final boolean isTranslucentActivity() {
        // Reads the current theme's window attributes through the internal Window styleable array
        // and passes them to the hidden static ActivityInfo.isTranslucentOrFloating; if any
        // reflective step fails, the answer is false.
        boolean isTranslucent = false;
        try {
            Class<?> styles = Class.forName("com.android.internal.R$styleable");
            Field windowField = styles.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            TypedArray typedArray = obtainStyledAttributes(windowStyleable);
            Method isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            isTranslucent = (boolean) isTranslucentOrFloatingMethod.invoke(null, typedArray);
            isTranslucentOrFloatingMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }

    /**
     * 判断指定Activity是否为运行中任务的根Activity
     */
    public boolean isActivityRunning(Context context, Class<?> activityClass) {
        // The class is resolved to a component first, and an unresolvable class gives false
        // without querying tasks. Only the first 10 tasks from getRunningTasks are checked, and
        // only against each task's base activity, so an activity higher in a task's stack is not
        // found.
        Intent intent = new Intent(context, activityClass);
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        if (component != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo task : taskList) {
                if (task.baseActivity.equals(component)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean checkUpdate() {
        // An empty or null column id means nothing is started and the caller gets false.
        if (TextUtils.isEmpty(AppConfig.specialColumnId)) {
            return false;
        }

        // The launch task runs on its own thread, so true only means it was started, not that it
        // has finished.
        new Thread(new TeachingLaunchTask(this)).start();
        return true;
    }

    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Bounds are strict, so a touch exactly on a view's edge counts as outside. Screen coordinates
     * come from getLocationOnScreen and are compared with the event's getRawX/getRawY.
     */
    public boolean isTouchInViews(View[] views, MotionEvent ev) {
        if (views == null || views.length == 0)
            return false;

        int[] l = new int[2];
        for (View view : views) {
            // One buffer holds each view's screen position in turn.
            view.getLocationOnScreen(l);
            int left = l[0], top = l[1];
            // Example: a view at left 100 with width 200 matches raw x strictly between 100 and
            // 300, so a touch at x = 100 or x = 300 misses it.
            if (ev.getRawX() > left && ev.getRawX() < left + view.getWidth() &&
                    ev.getRawY() > top && ev.getRawY() < top + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    public boolean isEditTextInIds(View view, int... ids) {
        // Only an EditText whose id is in ids matches; any other view, including null, gives
        // false. When view is an EditText, ids must not be null.
        if (view instanceof EditText) {
            EditText et = (EditText) view;
            for (int id : ids) {
                if (et.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    // 点击指定输入框以外的区域时隐藏软键盘并清除焦点
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and every event, this one included, still reaches
        // super.dispatchTouchEvent, so the keyboard handling never consumes a touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch inside any view from getTouchViews skips keyboard handling entirely.
            if (isTouchInViews(getTouchViews(), ev)) {
                return super.dispatchTouchEvent(ev);
            }
            if (getTouchViewIds() != null && getTouchViewIds().length != 0){
                View v = getCurrentFocus();
                // Acts only when the focused view is one of the listed EditTexts. A touch inside
                // any listed view keeps the keyboard, so tapping a second listed field just moves
                // focus; a touch anywhere else hides the keyboard and drops focus.
                if (isEditTextInIds(v, getTouchViewIds())) {
                    if (isTouchInViewIds(getTouchViewIds(), ev)) {
                        return super.dispatchTouchEvent(ev);
                    } else {
                        hideKeyboard(v.getWindowToken());
                        clearFocusByIds(v, getTouchViewIds());
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public boolean isTouchInViewIds(int[] ids, MotionEvent ev) {
        int[] l = new int[2];
        // Ids not found in this activity's layout are skipped; each found view gets the same
        // strict screen-bounds test as in isTouchInViews.
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.getLocationOnScreen(l);
                int left = l[0], top = l[1];
                if (ev.getRawX() > left && ev.getRawX() < left + view.getWidth() &&
                        ev.getRawY() > top && ev.getRawY() < top + view.getHeight()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Subclasses return views whose touches bypass keyboard hiding; the default null means there
     * are none.
     */
    public View[] getTouchViews() {
        return null;
    }

    /**
     * Subclasses return ids of EditTexts that keep the keyboard while touched; null or an empty
     * array turns keyboard hiding off.
     */
    public int[] getTouchViewIds() {
        return null;
    }

    /**
     * A missing id is ignored; otherwise StatusBarUtil.fitStatusBar adjusts the view for the
     * status bar that onCreate lets content draw under.
     */
    public void processViewById(int id) {
        View view = findViewById(id);
        if (view == null)
            return;

        StatusBarUtil.fitStatusBar(this, view);
    }

    /**
     * Same lookup as processViewById, but the view gets addStatusBarMargin instead.
     */
    public void processViewByIdAlt(int id) {
        View view = findViewById(id);
        if (view == null)
            return;

        StatusBarUtil.addStatusBarMargin(this, view);
    }

    public void dismissDialog() {
        if (mDialog == null)
            return;

        mDialog.hideLoading();
    }

    @Override
    public Resources getResources() {
        // When the font scale is anything but 1, for example 1.15, the shared Resources are reset
        // to a default Configuration before being returned, so text sizes ignore the system font
        // setting.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                createConfigurationContext(newConfig);//createConfigurationContext(configuration)将上下文环境转换成当前的configuration的ui相关配置信息
            } else {
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible loading dialog, and leaves the activity only when no dialog
        // is showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.hideLoading();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the cleared orientation is in place before the platform's
        // onCreate runs; this applies only on API 26 and only to dialog-style or translucent
        // activities.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && (isDialogStyle() || isTranslucentActivity())) {
            resetScreenOrientation();
        }

        super.onCreate(savedInstanceState);
        isDestroyedFlag = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status is set and then cleared, leaving
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS with layout under the status bar; the bar is gray
            // on API 21–22 and transparent from API 23.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.GRAY);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        }
    }

    public void showDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }

        mDialog.showLoading();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyedFlag = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 a dialog-style or translucent activity ignores every orientation request, in
        // line with the reset done in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && (isDialogStyle() || isTranslucentActivity())) {
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
    }
}
