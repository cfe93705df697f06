/*
 * Watches global layout changes to find the soft keyboard's height and animates the bottom padding
 * of a spacer view to match it. On each pass it measures how far the visible window's bottom sits
 * above the root view's height. It subtracts the navigation bar when one is judged to be showing,
 * then compares the result with the last offset stored in the spacer's tag. When the offset
 * changes, any animator the activity holds is cancelled and replaced with one that runs from the
 * current padding to the new offset, driven by KeyboardPaddingUpdateListener.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.zallenia.reee.activity.CommentActivity;

import app.binding.StatusBarUtil;
import app.util.ScreenUtil2;

/**
 * 键盘状态监听（高度变化）
 */
public class CommentKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CommentActivity activity;
    public final View rootView;
    public final View paddingView;
    
    public CommentKeyboardLayoutListener(CommentActivity activity, View rootView, View paddingView) {
        this.activity = activity;
        this.rootView = rootView;
        this.paddingView = paddingView;
    }
    
    @Override
    public void onGlobalLayout() {
        // 导航栏高度
        int navigationBarHeight = StatusBarUtil.getNavigationBarHeight(activity);
        boolean isNavigationBarShowing = 
            ScreenUtil2.isViewShrunk(activity, CommentActivity.getRootLayout(activity));
        Rect rect = new Rect();
        // 获取当前界面可视部分
        rootView.getWindowVisibleDisplayFrame(rect);
        // 获取根视图的高度
        int screenHeight = rootView.getHeight();
        // 获取键盘高度
        int keyHeight = screenHeight - rect.bottom;
        // Example: root height 2000, visible bottom 1200 and a 120 navigation bar showing give
        // keyHeight 800 and offset 680.
        int offset = keyHeight - (isNavigationBarShowing ? navigationBarHeight : 0);
        // The tag must already hold an Integer before the first layout pass, because the cast
        // unboxes it.
        int padding = (int) paddingView.getTag();
        if (padding == offset) {
            return;
        }
        // The spacer is shown while the offset grows and hidden when it shrinks, for example when
        // the keyboard closes.
        paddingView.setVisibility(padding < offset ? View.VISIBLE : View.GONE);
        paddingView.setTag(offset);
        // 动画
        if (CommentActivity.getPaddingAnimator(activity) != null) {
            // Cancelling first keeps two animators from writing the padding at the same time.
            CommentActivity.getPaddingAnimator(activity).cancel();
        }
        // Starting from the current padding lets an interrupted animation carry on from where it
        // stopped.
        CommentActivity.setPaddingAnimator(activity, ValueAnimator.ofFloat(paddingView.getPaddingBottom(),
                offset));
        CommentActivity.getPaddingAnimator(activity).setDuration(260);
        CommentActivity.getPaddingAnimator(activity).setRepeatCount(0);
        CommentActivity.getPaddingAnimator(activity).setInterpolator(new DecelerateInterpolator());
        CommentActivity.getPaddingAnimator(activity).setRepeatMode(ValueAnimator.RESTART);
        CommentActivity.getPaddingAnimator(activity).addUpdateListener(new KeyboardPaddingUpdateListener(this));
        CommentActivity.getPaddingAnimator(activity).start();
    }
}
