/*
 * Hosts the home screen: a ViewPager with three child pages driven by a tab layout, a search
 * button and a message-dot icon. onCreateView binds the views and tabs, then onViewCreated builds
 * the child fragments and the pager adapter. While resumed, the fragment registers
 * ShowViewReceiver for a timeline broadcast. The receiver stores showView and sends a message to
 * MsgVisibilityHandler, which shows or hides the dot on the handler's thread.
 * HomePageChangeListener reposts each page selection on EventBus.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.binding.StatusBarUtil;
import app.util.AnalyticsEvents;
import app.util.TranscodeUploader;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.SearchActivity;
import com.zallenia.reee.view.ZpTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeFragment extends BasePtrFragment implements View.OnClickListener {
    private View searchView;
    private ImageView hasMsg;
    /**
     * Sent as the message's what value by ShowViewReceiver; MsgVisibilityHandler does not read it.
     */
    private int msgType = 1;
    private boolean showView;
    /**
     * Public so ShowViewReceiver can post to it. It is bound to the looper of the thread that
     * constructs the fragment, which is where handleMessage runs.
     */
    public Handler handler = new MsgVisibilityHandler(this);
    private final BroadcastReceiver mReceiver = new ShowViewReceiver(this);
    private RecommendFragment recommendFragment;
    private NewestPostFragment secondFragment;
    private TimelineFragment thirdFragment;
    private Fragment[] fragments;
    public ViewPager mViewPager;
    private ZpTabLayout zpTabLayout;

    /**
     * Static accessors give the receiver and the handler access to this fragment's private state.
     */
    public static boolean isShowView(HomeFragment homeFragment) {
        return homeFragment.showView;
    }

    public static ImageView getMsgImage(HomeFragment homeFragment) {
        return homeFragment.hasMsg;
    }

    public static int getMsgType(HomeFragment homeFragment) {
        return homeFragment.msgType;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setShowView(HomeFragment homeFragment, boolean showView) {
        homeFragment.showView = showView;
        return showView;
    }

    public int getCurrentPage() {
        return this.mViewPager.getCurrentItem();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isCreated is inherited from the base fragment; analytics page start and end are reported
        // only after that flag is set.
        if (!this.isCreated) {
            return;
        }

        if (isVisibleToUser) {
            MobclickAgent.onPageStart(AnalyticsEvents.discoverPage);
        } else {
            MobclickAgent.onPageEnd(AnalyticsEvents.discoverPage);
        }
    }

    private void initTabs() {
        ArrayList<String> zpTabData = new ArrayList();
        zpTabData.add(getString(R.string.recommend));
        zpTabData.add(getString(R.string.newest));
        zpTabData.add(getString(R.string.normal));
        // With three fixed titles the condition is always true, so the tab layout is always shown
        // and bound to the pager.
        this.zpTabLayout.setVisibility(zpTabData.size() > 1 ? View.VISIBLE : View.GONE);
        if (zpTabData.size() > 1) {
            this.zpTabLayout.setViewPager(this.mViewPager);
            this.zpTabLayout.setTitleData(zpTabData);
            this.zpTabLayout.setTextViewZoom(0);
        }
    }

    public void onViewCreated(View vServiceView, Bundle savedInstanceState) {
        super.onViewCreated(vServiceView, savedInstanceState);
        initView();
    }

    private void initView() {
        this.recommendFragment = new RecommendFragment();
        this.secondFragment = new NewestPostFragment();
        this.thirdFragment = new TimelineFragment();
        // The array order sets the page order: positions 0, 1 and 2 match the three titles added
        // in initTabs.
        this.fragments = new Fragment[]{this.recommendFragment, this.secondFragment, this.thirdFragment};
        // Uses the child fragment manager, so the page fragments are scoped to this fragment.
        this.mViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        this.mViewPager.addOnPageChangeListener(new HomePageChangeListener(this));
    }

    public void loadVisibleData() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(-3);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        StatusBarUtil.fitStatusBar(getActivity(), view.findViewById(R.id.home_top_layout));
        this.mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home);
        this.hasMsg = (ImageView) view.findViewById(R.id.iv_has_message);
        this.searchView = view.findViewById(R.id.iv_search);
        this.searchView.setOnClickListener(this);
        this.zpTabLayout = (ZpTabLayout) view.findViewById(R.id.zp_tab_layout);
        initTabs();
        return view;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.iv_search) {
            AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.search);
            getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
        // mReceiver is final and non-null, so the try is what matters. Unregistering a receiver
        // that is not registered throws IllegalArgumentException, which is logged and swallowed.
        // onStop and onDestroy both try, so the later call normally ends up here.
        if (this.mReceiver != null) {
            try {
                getActivity().getBaseContext()
                        .unregisterReceiver(this.mReceiver);
            } catch (IllegalArgumentException e) {
                TranscodeUploader.logInfo("===", "广播未注册");
            }
        }
        TranscodeUploader.logInfo("====", "--------onStop" + this.isVisibleToUser);
    }

    public void onResume() {
        super.onResume();
        IntentFilter inf = new IntentFilter();
        // Only this action is listened for; the receiver reads a showView boolean extra from it.
        inf.addAction("cn.zallenia.reee.TimeLine");
        getActivity().getBaseContext()
                .registerReceiver(this.mReceiver, inf);
    }

    public void onStart() {
        super.onStart();
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.mReceiver != null) {
            try {
                getActivity().getBaseContext()
                        .unregisterReceiver(this.mReceiver);
            } catch (IllegalArgumentException e) {
                TranscodeUploader.logInfo("===", "广播未注册");
            }
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Serves the fixed fragments array. FragmentPagerAdapter calls getItem only when no fragment
     * exists yet for a position, so these instances are used on first creation.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return HomeFragment.this.fragments[position];
        }

        public int getCount() {
            return HomeFragment.this.fragments.length;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
