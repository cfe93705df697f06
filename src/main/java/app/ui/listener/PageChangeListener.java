/*
 * Only onPageSelected acts; the scroll callbacks are empty.
 */
package app.ui.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.activity.DorroLixInfoActivity;

/**
 * The publish button belongs to the comment page, index 1, so it shows only while that page is
 * selected.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final DorroLixInfoActivity activity;

    public PageChangeListener(DorroLixInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses GONE rather than INVISIBLE, so the button also gives up its layout space on the
        // other pages. The button is read from the activity's field on every change.
        activity.mPublishCommentBtn.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
