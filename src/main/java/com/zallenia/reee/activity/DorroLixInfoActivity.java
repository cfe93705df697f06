/*
 * Shows an arena's details as two swipeable pages, an intro fragment and a comment fragment, both
 * given the intent's id under the key id. onCreate binds views with ButterKnife, which fills
 * mTopLay, mTitleTab, mViewPager and the buttons and routes their clicks, before initViewPager and
 * initTabTitles use them. The inner adapter serves pages from pageFragments and writes back
 * whichever fragment the manager actually attaches, so the publish button in onClick reaches the
 * live comment page.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.fragment.ArenaIntroducedFragment;
import com.zallenia.reee.view.AdapterView.ZpLinearLayout;
import com.zallenia.reee.view.ZpTabLayout;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.PageChangeListener;
import app.ui.StadiumCommentFragment;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DorroLixInfoActivity extends BaseActivity {

    public List<Fragment> pageFragments = new ArrayList<>();
    public ZpTabLayout mTitleTab;
    public ViewPager mViewPager;
    public View mTopLay;
    public View mPublishCommentBtn;
    public ZpLinearLayout mBackLayout;
    public String arenaId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_circle_info);
        setFullScreen(true);
        processViewById(R.id.ball_circle_info_top_lay);
        ButterKnife.bind(DorroLixInfoActivity.this);
        arenaId = getIntent().getStringExtra("id");
        // The page title lives inside the top bar view, so it is looked up there.
        TextView mTitle = mTopLay.findViewById(R.id.page_title_text);
        ViewUtils.setText(mTitle, "球场信息");
        initViewPager();
        initTabTitles();
    }

    public final void initViewPager() {
        // Both fragments share one bundle, so each gets the same arena id.
        Bundle bundle = new Bundle();
        bundle.putString("id",arenaId);
        Fragment dorroLixIntroducedFragment = new ArenaIntroducedFragment();
        dorroLixIntroducedFragment.setArguments(bundle);
        Fragment commentDisplayFragment = new StadiumCommentFragment();
        commentDisplayFragment.setArguments(bundle);
        pageFragments.add(dorroLixIntroducedFragment);
        pageFragments.add(commentDisplayFragment);
        DorroLixInfoPagerAdapter pagerAdapter = new DorroLixInfoPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
        mViewPager.setCurrentItem(0);
    }

    public final void initTabTitles() {
        ArrayList<String> mTitles = new ArrayList<>();
        // The titles are in page order, intro first and comments second, matching pageFragments.
        mTitles.add("球场介绍");
        mTitles.add("球馆评论");
        mTitleTab.setTitleData(mTitles);
        mTitleTab.setViewPager(mViewPager);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_layout) {
            finish();
        } else if (id == R.id.publish_comment_btn) {
            // The comment page is at index 1. The call is skipped if the list is too short, the
            // entry is null, or the entry is not a StadiumCommentFragment.
            if (pageFragments == null || pageFragments.size() < 2) {
                return;
            }
            if (pageFragments.get(1) == null) {
                return;
            }
            if (pageFragments.get(1) instanceof StadiumCommentFragment) {
                ((StadiumCommentFragment) pageFragments.get(1)).openSendComment();
            }
        }
    }

    public class DorroLixInfoPagerAdapter extends FragmentPagerAdapter {

        public DorroLixInfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the fragment manager can return a restored fragment instead of the
            // one from getItem; storing it keeps pageFragments pointing at the instance that is
            // attached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            pageFragments.set(position, fragment);
            return fragment;
        }
    }

}
