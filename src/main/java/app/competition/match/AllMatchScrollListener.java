package app.competition.match;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.fragment.competition.AllMatchFragment;

/**
 * 全部赛事的滚动监听
 */

public class AllMatchScrollListener extends RecyclerView.OnScrollListener {

    public final AllMatchFragment fragment;
    /**
     * Holds the negated sum of scroll deltas, so scrolling down by 1300 px gives -1300. Only the
     * absolute value is compared.
     */
    public int totalDy = 0;

    public AllMatchScrollListener( AllMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // ScrollToPositionListener sets this flag before a programmatic scroll. The first callback
        // then resets the counter and makes the frame height the threshold, and the flag is
        // cleared at the end of that callback. With a 1200 px frame, the back-to-top layout
        // appears once the user has scrolled 1200 px.
        if (!fragment.scrollToTodayEnabled) {
            totalDy -= dy;
        } else {
            totalDy = 0;
            fragment.scrollTargetPosition = fragment.mPtrFrame.getHeight();
        }
        // The visibility checks keep the show or hide animation from restarting on every scroll
        // callback.
        if (Math.abs(totalDy) >= fragment.scrollTargetPosition&& fragment.mBackTopLayout.getVisibility() == View.GONE) {
            fragment.animateBackTopLayout(true);
        } else if (Math.abs(totalDy) < fragment.scrollTargetPosition&& fragment.mBackTopLayout.getVisibility() == View.VISIBLE) {
            fragment.animateBackTopLayout(false);
        }

        Log.e("ReeeLog", "onScrolled totalDy="+totalDy+"\t dy="+dy+"\tisFirstScroll="+fragment.scrollToTodayEnabled);
        fragment.scrollToTodayEnabled = false;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.e("ReeeLog", "onScrolled newState="+newState);
    }
}
