package app.competition.match;

import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.fragment.competition.TeamCompetitionFragment;

/**
 * Swiping between the two pages restyles the tabs, as tapping a tab does.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TeamCompetitionFragment fragment;

    public TabPageChangeListener(TeamCompetitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.updateTabStyle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
