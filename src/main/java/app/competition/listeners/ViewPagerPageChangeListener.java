package app.competition.listeners;

import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.activity.competition.CompetitionInfoActivity;

/**
 * Swiping to another page moves the tab indicator, as tapping a tab does.
 */
public class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CompetitionInfoActivity activity;

    public ViewPagerPageChangeListener(CompetitionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
