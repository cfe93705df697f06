/*
 * Keeps an Activity's content view above the soft keyboard by resizing it on every global layout.
 * attach builds an instance whose KeyboardLayoutListener calls adjustLayoutForKeyboard on each
 * layout pass. That method compares the visible window height with the root view height. When the
 * keyboard covers more than a quarter of the root, it shrinks the content view's layout height to
 * the visible part; otherwise it restores the full height.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardAdjuster {

    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    /**
     * 上次计算的可见高度
     */
    public int lastVisibleHeight;
    /**
     * 状态栏高度
     */
    public static int statusBarHeight;

    public View contentView;//content目标View

    public FrameLayout.LayoutParams contentLayoutParams;//content目标布局

    /**
     * Expects android.R.id.content to hold at least one child with FrameLayout.LayoutParams; only
     * that first child is resized.
     */
    public KeyboardAdjuster(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        ScreenUtil2.getInstance(activity);
        statusBarHeight = ScreenUtil2.getStatusBarHeightInternal(activity);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    // 计算当前可见高度
    public final int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Adds the status bar height back to the visible frame height so the result compares with
        // the full root view height.
        int visibleHeight =
                r.bottom - r.top + statusBarHeight;
        return visibleHeight;
    }

    public final void adjustLayoutForKeyboard() {
        int currentVisibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout always adjusts and later layouts with
        // an unchanged height return here.
        if (currentVisibleHeight == lastVisibleHeight) {
            return;
        }
        int viewHeight = contentView.getRootView().getHeight();

        int contentHeightDifference = viewHeight - currentVisibleHeight;

        // Example: a 2000 px root with 1200 px visible gives a difference of 800, which is above
        // 500, so the height becomes 1200. With 1950 px visible the difference is 50 and the
        // height resets to 2000.
        if (contentHeightDifference > (viewHeight / 4)) {
            // 键盘显示了，根据键盘高度调整contentLayout的高度来适应键盘
            contentLayoutParams.height = viewHeight - contentHeightDifference;
        } else {
            // 键盘隐藏了，重置contentLayout的高度
            contentLayoutParams.height = viewHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = currentVisibleHeight;
    }

    public static void onLayoutChanged(KeyboardAdjuster keyboardAdjuster) {
        keyboardAdjuster.adjustLayoutForKeyboard();
    }
}
