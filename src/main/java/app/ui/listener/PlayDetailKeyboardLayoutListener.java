/*
 * Follows the soft keyboard on the play detail screen through global layout passes. Each pass
 * computes the keyboard height, compares it with the last height kept in the input view's tag, and
 * on a change shows or hides the input and animates its bottom padding to the new height over 260
 * ms. The activity holds the running animator so a newer change cancels it first.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.zallenia.reee.activity.PlayDetailActivity;

import app.binding.StatusBarUtil;
import app.util.ScreenUtil2;

public class PlayDetailKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PlayDetailActivity activity;
    private final View rootView;
    final View inputView;

    public PlayDetailKeyboardLayoutListener(PlayDetailActivity activity, View rootView, View inputView) {
        this.activity = activity;
        this.rootView = rootView;
        this.inputView = inputView;
    }

    @Override
    public void onGlobalLayout() {
        final int navigationHeight = StatusBarUtil.getNavigationBarHeight(activity);
        final boolean isShrink = ScreenUtil2.isViewShrunk(activity, PlayDetailActivity.getRootLayout(activity));
        final Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        // This is the height hidden below the visible frame, minus the navigation bar when the
        // root layout counts as shrunk. For example, root 2000, frame bottom 1200, navigation 120
        // and shrunk give 680.
        final int keyboardHeight = rootView.getHeight() - rect.bottom - (isShrink ? navigationHeight : 0);

        // The tag must already hold an Integer before the first pass; a null tag makes this
        // unboxing throw.
        final int lastKeyboardHeight = (int) inputView.getTag();
        if (lastKeyboardHeight == keyboardHeight) {
            return;
        }

        // A growing height shows the input and a shrinking one hides it.
        inputView.setVisibility(lastKeyboardHeight < keyboardHeight ? View.VISIBLE : View.GONE);

        inputView.setTag(keyboardHeight);
        if (PlayDetailActivity.getAnimator(activity) != null) {
            PlayDetailActivity.getAnimator(activity).cancel();
        }
        PlayDetailActivity.setAnimator(activity, ValueAnimator.ofFloat(inputView.getPaddingBottom(), keyboardHeight));
        PlayDetailActivity.getAnimator(activity).setDuration(260);
        PlayDetailActivity.getAnimator(activity).setRepeatCount(0);
        PlayDetailActivity.getAnimator(activity).setInterpolator(new DecelerateInterpolator());
        PlayDetailActivity.getAnimator(activity).setRepeatMode(ValueAnimator.RESTART);
        PlayDetailActivity.getAnimator(activity).addUpdateListener(new PlayDetailPaddingAnimator(PlayDetailKeyboardLayoutListener.this));
        PlayDetailActivity.getAnimator(activity).start();
    }
}
