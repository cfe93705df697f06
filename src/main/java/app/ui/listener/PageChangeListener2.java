/*
 * Only onPageSelected acts, showing the button for page index 2 and hiding it on every other page;
 * the scroll callbacks are empty.
 */
package app.ui.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.activity.BallParkPageActivity;

/**
 * The publish-comment button belongs to the comment page, the third one, so it shows only while
 * that page is selected.
 */
public class PageChangeListener2 implements ViewPager.OnPageChangeListener {
    public final BallParkPageActivity activity;

    public PageChangeListener2(BallParkPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The button is fetched through the activity's static accessor on each selection, and GONE
        // also frees its layout space on the other pages.
        BallParkPageActivity.getPublishCommentButton(activity).setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
