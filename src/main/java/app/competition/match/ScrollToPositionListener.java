/*
 * One-shot layout listener that waits until AllMatchFragment's list has been laid out, then
 * smooth-scrolls it to the stored position. It sets scrollToTodayEnabled first, so
 * AllMatchScrollListener resets its distance counter and threshold for this scroll.
 */
package app.competition.match;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.fragment.competition.AllMatchFragment;

/**
 *
 * 滚动到指定位置
 */

public class ScrollToPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AllMatchFragment fragment;
    public final int position;

    public ScrollToPositionListener(AllMatchFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onGlobalLayout() {
        fragment.scrollToTodayEnabled = true;
        fragment.layoutManager.smoothScrollToPosition(fragment.mRvAllMatch, new RecyclerView.State(), position);
        // Removed right away because global layout fires on every layout pass, and the scroll
        // would otherwise repeat each time.
        fragment.mRvAllMatch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
