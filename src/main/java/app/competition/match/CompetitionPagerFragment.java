/*
 * Hosts the competition centre, with two child pages in a ViewPager and a ZpTabLayout whose titles
 * are set in the same order as the page list. The child pages load when they receive a visible
 * hint. For that reason setUserVisibleHint passes visibility on to whichever page is current, once
 * the pager exists.
 */
package app.competition.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.R;
import com.zallenia.reee.fragment.competition.PersonalRankingFragment;
import com.zallenia.reee.fragment.competition.TeamCompetitionFragment;
import com.zallenia.reee.view.ZpTabLayout;

import app.base2.FragmentListAdapter;
import app.binding.StatusBarUtil;
import app.ui.BasePtrFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 赛事中心
 */

public class CompetitionPagerFragment extends BasePtrFragment  {

    public ViewPager viewpager;
    public ZpTabLayout zpTabLayout;
    /**
     * Kept as a field so setUserVisibleHint can reach the current page by pager index.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentListAdapter pagerAdapter;

    public final void initPager(View view) {
        StatusBarUtil.fitStatusBar(getActivity(), view.findViewById(R.id.topView));
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        // A limit of 2 keeps both pages alive when the user switches tabs.
        viewpager.setOffscreenPageLimit(2);
        // Cleared first because onCreateView can run again on the same fragment and would
        // otherwise add duplicate pages.
        fragments.clear();
        fragments.add(new PersonalRankingFragment());
        fragments.add(new TeamCompetitionFragment());
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        pagerAdapter.addFragments(fragments);
        viewpager.setAdapter(pagerAdapter);
        zpTabLayout = (ZpTabLayout) view.findViewById((R.id.competition_center_tablayout));
        zpTabLayout.setViewPager(viewpager);
        // Title order must match the fragment order above: index 0 is the first page and index 1
        // the second.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("排位赛");
        arrayList.add("系列赛");
        zpTabLayout.setTitleData(arrayList);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_competititon_center, container, false);
        initPager(contentView);
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ignores hides, and also hints that arrive before onCreateView has built the pager.
        if (!isVisibleToUser || viewpager == null || fragments.isEmpty()){
            return;
        }
        // Only the shown page gets the hint. The other page is not told it became visible.
        fragments.get(viewpager.getCurrentItem()).setUserVisibleHint(true);
    }

    @Override
    public void loadVisibleData() {}

}
