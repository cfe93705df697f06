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
     * Accumulated scroll distance with its sign inverted: scrolling down makes it negative, so its
     * absolute value is used.
     */
    public int totalDy = 0;

    public AllMatchScrollListener( AllMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // While a programmatic scroll-to-today is in progress, the distance is reset and the
        // threshold becomes the pull frame's height. User scrolling only adds up distance.
        if (!AllMatchFragment.getScrollToTodayEnabled(fragment)) {
            totalDy -= dy;
        } else {
            totalDy = 0;
            AllMatchFragment.setScrollTargetPosition(fragment,AllMatchFragment.getPtrFrame(fragment).getHeight());
        }
        // The back-to-top control is animated only when the threshold crossing disagrees with its
        // current visibility, so each crossing starts one animation.
        if (Math.abs(totalDy) >= AllMatchFragment.getScrollTargetPosition(fragment)&& fragment.mBackTopLayout.getVisibility() == View.GONE) {
            AllMatchFragment.animateBackTop(fragment, true);
        } else if (Math.abs(totalDy) < AllMatchFragment.getScrollTargetPosition(fragment)&& fragment.mBackTopLayout.getVisibility() == View.VISIBLE) {
            AllMatchFragment.animateBackTop(fragment, false);
        }

        Log.e("ReeeLog", "onScrolled totalDy="+totalDy+"\t dy="+dy+"\tisFirstScroll="+AllMatchFragment.getScrollToTodayEnabled(fragment));
        // Cleared after every callback, so the reset above only applies to the first onScrolled
        // after the programmatic scroll starts.
        AllMatchFragment.setScrollToTodayEnabled(fragment,false);
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.e("ReeeLog", "onScrolled newState="+newState);
    }
}
