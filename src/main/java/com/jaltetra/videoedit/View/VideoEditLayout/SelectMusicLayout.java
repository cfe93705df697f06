/*
 * A music picker: a horizontal strip of category titles above a ViewPager with one MusicFragment
 * per category. The constructor builds the title list and immediately asks MusicPresenter for
 * categories. onMusicTypeLoaded fills the title adapter and only then calls setupViewPager, so
 * mViewPager and fragments stay null until a successful load. Title clicks move the pager,
 * smoothScrollToCurrentPosition centres and highlights the title for the current page, and
 * confirmSelectedMusic stops all fragments, reads the current page's playable path and posts an
 * add-music event on EventBus.
 */
package com.jaltetra.videoedit.View.VideoEditLayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltetra.videoedit.adapter.CenterLayoutManager;
import com.jaltetra.videoedit.modle.ReeeMusicTitleBean;
import com.jaltetra.videoedit.modle.VideoEditBusEvent;
import com.zallenia.reee.R;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import de.greenrobot.event.EventBus;

import app.adapter.MusicAdapter;
import app.adapter.MusicTitleAdapter;
import app.adapter.FragmentListPagerAdapter;
import app.fragment.MusicFragment;
import music.list.presenter.MusicPresenter;
import music.list.presenter.MusicResponse2;
import music.list.presenter.MusicView;
import app.media.video.ToastUtil2;
import app.videoedit.operation.MusicPageChangeListener;

import java.util.ArrayList;

public class SelectMusicLayout extends ZpFrameLayout implements MusicView {
    /**
     * Inflated in a field initializer, before the constructor body attaches it.
     */
    public View mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.edit_layout_select_music, null);

    public RecyclerView recyclerView;
    public ViewPager mViewPager;

    public MusicTitleAdapter musicTitleAdapter;

    public CenterLayoutManager centerLayoutManager;
    /**
     * One fragment per title, in the same order as the title adapter's data, so a pager index is
     * also a title index.
     */
    public ArrayList<Fragment> fragments;
    public FragmentListPagerAdapter fragmentPagerAdapter;
    public MusicPresenter musicPresenter;

    public SelectMusicLayout(@NonNull Context context) {
        this(context, null);
    }

    public SelectMusicLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectMusicLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(mRootLayout);

        initView();
        loadMusicTypes();
    }

    /**
     * Static wrapper around smoothScrollToCurrentPosition.
     */
    public static void scrollToCurrent(SelectMusicLayout layout) {
        layout.smoothScrollToCurrentPosition();
    }

    public void setPlayerPlayStateListener(MusicAdapter.PlayStateListener listener) {
        // fragments is created in setupViewPager, so this must run after categories have loaded.
        for (MusicFragment musicFragment : (ArrayList<MusicFragment>) (ArrayList) fragments) {
            musicFragment.setSelectListener(listener);
        }
    }

    /**
     * 确定选择的音乐
     *
     * @return null 表示用户没有选择音乐
     */
    public String confirmSelectedMusic() {
        // Runs before the null check, so fragments are released even when null is returned.
        stopFragments();
        if (mViewPager == null || fragments == null) return null;
        // One pager index selects both the fragment and the title, relying on their matching
        // order.
        String musicPath = ((MusicFragment) fragments.get(mViewPager.getCurrentItem())).getPlayablePath();
        String musicName = ((MusicFragment) fragments.get(mViewPager.getCurrentItem())).getPlayableName();
        String musicType = musicTitleAdapter.getItem(mViewPager.getCurrentItem()).getTitleName();
        // An empty path returns null and posts no event.
        if (TextUtils.isEmpty(musicPath)) return null;
        EventBus.getDefault().post(VideoEditBusEvent.getAddMusicBusEvent(musicPath, musicName, musicType));
        return musicPath;
    }

    public void loadMusicTypes() {
        // Created once; onResume before the request is paired with onPause in onMusicTypeLoaded.
        if (musicPresenter == null) musicPresenter = new MusicPresenter(this);
        musicPresenter.onResume();
        musicPresenter.getMusicType();
    }

    @Override
    public void onMusicTypeLoaded(MusicResponse2 response) {
        if (musicPresenter != null) musicPresenter.onPause();

        if (response.code == 0) {
            // Successful responses that are not a category payload are ignored.
            if (response.isMusicType) {
                ArrayList<ReeeMusicTitleBean> list = response.body.musicTypeList;
                // A null list leaves the titles unchanged and builds no pager.
                if (list == null) return;

                musicTitleAdapter.setData(list);
                musicTitleAdapter.notifyDataSetChanged();
                setupViewPager();
            }
        } else {
            // A non-zero code only shows a failure toast; the pager stays unbuilt.
            ToastUtil2.show(getContext(), "获取音乐类型失败！");
        }
    }

    public void stopFragments() {
        if (fragments != null && !fragments.isEmpty()) {
            for (MusicFragment fragment : (ArrayList<MusicFragment>) (ArrayList) fragments) {
                // Lets each fragment release its adapter.
                fragment.releaseAdapter();
            }
        }
    }

    public final void smoothScrollToCurrentPosition() {
        // Scrolls the title strip with a fresh, empty RecyclerView.State, then marks that title
        // selected.
        centerLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), mViewPager.getCurrentItem());
        musicTitleAdapter.selectPosition(mViewPager.getCurrentItem());
    }

    public final void setupViewPager() {
        // The list is reused and cleared, so a reload replaces all earlier fragments.
        if (fragments == null) fragments = new ArrayList<>();
        fragments.clear();

        for (ReeeMusicTitleBean titleBean : musicTitleAdapter.getDatas()) {
            fragments.add(MusicFragment.newInstance(titleBean.getId()));
        }

        mViewPager = mRootLayout.findViewById(R.id.view_pager);
        // getContext must be a FragmentActivity, or the cast throws ClassCastException.
        fragmentPagerAdapter = new FragmentListPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(),
                fragments);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new MusicPageChangeListener(this));
    }

    public final void initView() {
        recyclerView = mRootLayout.findViewById(R.id.recycler_view);
        centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(centerLayoutManager);

        musicTitleAdapter = new MusicTitleAdapter(getContext());
        recyclerView.setAdapter(musicTitleAdapter);
        // A title click selects the title and switches the page; mViewPager exists only after
        // setupViewPager has run.
        musicTitleAdapter.setItemClickListener((position, view, c) -> {
            musicTitleAdapter.selectPosition(position);
            mViewPager.setCurrentItem(position);
        });
    }
}
