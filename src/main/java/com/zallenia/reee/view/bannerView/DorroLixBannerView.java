/*
 * Wraps a BannerView whose pages are built from SlideShow items, with three icons that jump to
 * pages 0 to 2 and a tip icon. Autoplay is stopped when the view is created. A last-touch time
 * kept in SharedPrefs is checked each time data is set, and any icon tap refreshes that time.
 * bindMatchInfo turns a DorroLixEvent into two SlideShow pages and passes them to setData.
 */
package com.zallenia.reee.view.bannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.kelin.banner.view.BannerView;
import com.zallenia.reee.R;
import com.zallenia.reee.model.SlideShow;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.event.DorroLixEvent;
import e.u.a.w.banner.DorroLixPageListener;
import e.u.a.w.banner.TipBannerEntry;
import app.util.DateUtils;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/*
  轮播控件，
 */
public class DorroLixBannerView extends ZpFrameLayout {
    public BannerView bannerView;// 焦点图页面
    public ImageView iconOne;
    public ImageView iconTwo;
    public ImageView iconThree;
    public ImageView tipIcon;
    public View mRootLayout;

    public final void initView() {
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.header_ball_circle, null);
        addView(mRootLayout);
        bannerView = mRootLayout.findViewById(R.id.mBannerView);
        iconOne = mRootLayout.findViewById(R.id.iv_one);
        iconTwo = mRootLayout.findViewById(R.id.iv_two);
        iconThree = mRootLayout.findViewById(R.id.iv_three);
        tipIcon = mRootLayout.findViewById(R.id.iv_tip);

        // Each icon is tied to a fixed page index, so a tap only moves the banner once entries
        // exist (see selectPage).
        iconOne.setOnClickListener(view -> selectPage(0));
        iconTwo.setOnClickListener(view -> selectPage(1));
        iconThree.setOnClickListener(view -> selectPage(2));

        // Autoplay is stopped before any data arrives.
        bannerView.stop();

        // The tip shows by default and stays hidden once hideTip has stored false under the same
        // key.
        tipIcon.setVisibility(SharedPrefs.getInstance().getBoolean("sp_key_ball_circle_get_tip", true) ? VISIBLE : GONE);
    }


    /**
     * 隐藏提示icon
     */
    public void hideTip() {
        // The flag is written before the view is touched, so the tip stays hidden in later
        // instances even if tipIcon is null here.
        SharedPrefs.getInstance().putBoolean("sp_key_ball_circle_get_tip", false);
        if (tipIcon != null) {
            tipIcon.setVisibility(GONE);
        }
    }


    public DorroLixBannerView(Context context) {
        this(context, null);
    }

    public DorroLixBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs once for each instance however it is
     * built.
     */
    public DorroLixBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }


    /**
     * 设置焦点图页面
     */
    public void setData(ArrayList<SlideShow> slideShows) {

        // A null list leaves the current entries and listener unchanged.
        if (slideShows == null) {
            return;
        }

        List<TipBannerEntry> entries = new ArrayList<>();
        for (SlideShow show : slideShows) {
            TipBannerEntry entry = new TipBannerEntry(show, getContext());
            entries.add(entry);
        }
        bannerView.setEntries(entries);
        // A new page listener bound to this view replaces the old one on every call.
        bannerView.setOnPageChangedListener(new DorroLixPageListener(this));

        //根据上次触摸轮播图的时间判断是否停止轮播
        if (DateUtils.isExpired(SharedPrefs.getInstance().getLong("sp_key_banner_touch_time"))) {
            stopScroll();
        }

    }

    /**
     * 轮播图点击事件
     */
    public void setOnPageClickListener(BannerView.OnPageClickListener listener) {
        if (bannerView != null && listener != null) {
            bannerView.setOnPageClickListener(listener);
        }
    }

    /**
     * Static accessors expose the icons of a given instance.
     */
    public static ImageView getIconOne(DorroLixBannerView view) {
        return view.iconOne;
    }

    public static ImageView getIconTwo(DorroLixBannerView view) {
        return view.iconTwo;
    }

    public static ImageView getIconThree(DorroLixBannerView view) {
        return view.iconThree;
    }

    /**
     * 记录触摸时间并停止轮播
     */
    public void stopScroll() {

        // The touch time is saved before stopping, so the next setData reads this time.
        SharedPrefs.getInstance().putLong("sp_key_banner_touch_time", System.currentTimeMillis());

        if (bannerView != null) {
            bannerView.stop();
        }
    }


    public final void selectPage(int position) {
        // Without entries there is no page to select, so the touch time is not written.
        if (bannerView.getEntries() != null && !bannerView.getEntries().isEmpty()) {
            bannerView.selectCenterPage(position);
            stopScroll();
        }
    }

    /**
     * Always builds exactly two pages: a half-court page with play type 6, then a sign-up page
     * with play type 5. When their data is absent, each is flagged empty rather than dropped.
     */
    public void bindMatchInfo(DorroLixEvent event) {
        ArrayList<SlideShow> result = new ArrayList<>();

        SlideShow slideShowHalf = new SlideShow();
        slideShowHalf.setPlayType(6);
        if (event.body.halfCourtInfo != null) {
            ArrayList<String> tipContentsHalf = new ArrayList<>();
            tipContentsHalf.add(event.body.halfCourtInfo.getName());
            tipContentsHalf.add("更新时间：" + event.body.halfCourtInfo.getLastVideoTime());
            slideShowHalf.setTipContents(tipContentsHalf);
            slideShowHalf.setShowMoreTip("更多半场");
        } else {
            slideShowHalf.setEmpty(true);
        }

        result.add(slideShowHalf);

        SlideShow slideShowBa = new SlideShow();
        slideShowBa.setPlayType(5);

        if (event.body.reserveMg != null) {
            ArrayList<String> tags = new ArrayList<>();
            // The start time is formatted as yyyy-MM-dd and split on dashes, so the three parts
            // are parsed as year, month and day for the weekday lookup.
            String[] year = DateUtils.format(event.body.reserveMg.getStartTime(), "yyyy-MM-dd").split("-");
            String week = DateUtils.getWeekday(Integer.parseInt(year[0]), Integer.parseInt(year[1]), Integer.parseInt(year[2]));
            tags.add(event.body.reserveMg.getTitle() + "\t\t周" + week);
            tags.add("开赛时间：" + DateUtils.format(event.body.reserveMg.getStartTime(), "HH:mm") + "-"
                    + DateUtils.format(event.body.reserveMg.getEndTime(), "HH:mm"));
            slideShowBa.setTipContents(tags);
            // Shows signed-up against maximum; for example, 3 and 10 give "3/10 报名".
            slideShowBa.setShowMoreTip(event.body.reserveMg.getActualCount() + "/" + event.body.reserveMg.getMaxCount() + " 报名");
        } else {
            slideShowBa.setEmpty(true);
        }

        result.add(slideShowBa);

        setData(result);

    }
}
