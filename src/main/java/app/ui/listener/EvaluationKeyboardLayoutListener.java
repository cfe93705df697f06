/*
 * Measures the soft keyboard height on the evaluation screen at every global layout and animates a
 * padding view's bottom padding to match it. The last measured height lives in the padding view's
 * tag, the running animator is held by the activity and replaced on each change, and
 * EvaluationPaddingListener applies each frame.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.zallenia.reee.activity.EvaluationDetailActivity;

import app.binding.StatusBarUtil;

import app.util.ScreenUtil2;

public class EvaluationKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EvaluationDetailActivity activity;
    public final View rootView;
    public final View paddingView;

    public EvaluationKeyboardLayoutListener(EvaluationDetailActivity activity,
                                            View rootView, View paddingView) {
        this.activity = activity;
        this.rootView = rootView;
        this.paddingView = paddingView;
    }

    @Override
    public void onGlobalLayout() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        boolean hasStatusBar = ScreenUtil2.isViewShrunk(activity, activity.mRootLayout);

        Rect visibleRect = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleRect);

        // Height is the part of the root below the visible frame, less the status bar when the
        // view is shrunk, e.g. 2000 - 1200 - 60 = 740.
        int keyboardHeight = rootView.getHeight() - visibleRect.bottom
                - (hasStatusBar ? statusBarHeight : 0);
        // The tag must already hold an Integer before the first layout; an unchanged height
        // returns early, so repeated layouts start no animation.
        int lastKeyboardHeight = (int) paddingView.getTag();

        if (lastKeyboardHeight == keyboardHeight) {
            return;
        }

        paddingView.setVisibility(lastKeyboardHeight < keyboardHeight ? View.VISIBLE : View.GONE);
        paddingView.setTag(keyboardHeight);

        // Cancelling first stops an older animation from writing padding alongside the new one.
        if (EvaluationDetailActivity.getAnimator(activity) != null) {
            EvaluationDetailActivity.getAnimator(activity).cancel();
        }

        EvaluationDetailActivity.setAnimator(activity,
                ValueAnimator.ofFloat(paddingView.getPaddingBottom(), keyboardHeight));
        EvaluationDetailActivity.getAnimator(activity).setDuration(260L);
        EvaluationDetailActivity.getAnimator(activity).setRepeatCount(0);
        EvaluationDetailActivity.getAnimator(activity).setInterpolator(new DecelerateInterpolator());
        EvaluationDetailActivity.getAnimator(activity).setRepeatMode(ValueAnimator.RESTART);
        EvaluationDetailActivity.getAnimator(activity).addUpdateListener(new EvaluationPaddingListener(this));
        EvaluationDetailActivity.getAnimator(activity).start();
    }
}
