/*
 * Shows SlideShow items in a BannerView with a row of indicator dots beneath. setData copies the
 * items, builds the banner entries and, for two or more pages, one dot per page with the first
 * selected. It then attaches a page listener that receives this view. The static helpers give that
 * listener the dot array, the page count and a way to record the current page.
 */
package com.zallenia.reee.view.bannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kelin.banner.view.BannerView;
import com.zallenia.reee.R;
import com.zallenia.reee.model.SlideShow;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import e.u.a.w.banner.ReeeBannerPageListener;
import e.u.a.w.banner.SlideBannerEntry;

import java.util.ArrayList;
import java.util.List;

public class ReeeBannerView extends ZpFrameLayout {
    public BannerView bannerView;// 焦点图页面

    public View mRootLayout;
    public LinearLayout indicatorContainer;// 页面指示器-容器
    /**
     * Holds one dot view per page, indexed by page position.
     */
    public FrameLayout[] mImageViews = null;// 图片页面指示器选项数组
    public int mTotalCount; //总数
    public ArrayList<SlideShow> slideShows;
    public int currentPage;

    public final void initView() {
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.header_reee, null);
        addView(mRootLayout);
        bannerView = mRootLayout.findViewById(R.id.mBannerView);
        indicatorContainer = mRootLayout.findViewById(R.id.ll_layout);

        bannerView.stop();
    }


    public ReeeBannerView(Context context) {
        this(context, null);
    }

    public ReeeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReeeBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 设置焦点图页面
     */
    public void setData(ArrayList<SlideShow> slideShows) {

        if (slideShows == null) {
            return;
        }
        // The list is created once and then refilled, so later changes to the caller's list do not
        // alter the pages shown.
        if (this.slideShows == null) {
            this.slideShows = new ArrayList<>();
        }
        this.slideShows.clear();
        this.slideShows.addAll(slideShows);

        List<SlideBannerEntry> entries = new ArrayList<>();
        for (int i = 0; i < this.slideShows.size(); i++) {
            SlideBannerEntry entry = new SlideBannerEntry(this.slideShows.get(i), getContext());
            entries.add(entry);
        }
        bannerView.setEntries(entries);

        // The page count always equals the number of entries just set.
        mTotalCount = entries.size();

        if (mImageViews != null) {
            mImageViews = null;
        }
        mImageViews = new ZpFrameLayout[mTotalCount];
        // Old dots are removed so each call rebuilds the row from scratch.
        indicatorContainer.removeAllViews();

        //设置默认
        if (mTotalCount > 1) {
            for (int i = 0; i < mTotalCount; i++) {
                FrameLayout dotItemVg = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_image_pager_point, null);
                // The dot image is the first child of the first child of the inflated item layout.
                ImageView imagePoint = (ImageView) ((ZpFrameLayout) dotItemVg.getChildAt(0)).getChildAt(0);
                imagePoint.setImageResource(i == 0 ? R.drawable.indicator_banner_selected : R.drawable.indicator_banner_default);
                mImageViews[i] = dotItemVg;
                indicatorContainer.addView(mImageViews[i]);
            }
        }

        // The listener is replaced on every call after the dots exist, so it sees the new array
        // and count.
        bannerView.setOnPageChangedListener(new ReeeBannerPageListener(this));

    }

    /**
     * Stores the page and returns the same value so a caller can use it inline.
     */
    public static int setCurrentPage(ReeeBannerView homeHeaderView, int currentPage) {
        homeHeaderView.currentPage = currentPage;
        return currentPage;
    }

    public static FrameLayout[] getImageViews(ReeeBannerView homeHeaderView) {
        return homeHeaderView.mImageViews;
    }


    public static int getTotalCount(ReeeBannerView homeHeaderView) {
        return homeHeaderView.mTotalCount;
    }

    /**
     * 轮播图点击事件
     */
    public void setOnPageClickListener(BannerView.OnPageClickListener listener) {
        if (bannerView != null && listener != null) {
            bannerView.setOnPageClickListener(listener);
        }
    }

}
