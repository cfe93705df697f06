/*
 * Shows a looping banner of slide images in a ViewPager, with a row of dot indicators and a timed
 * auto-advance. setImageResources builds mTotalCount + 2 pages: page 0 repeats the last slide and
 * the final page repeats the first, and computeLoopIndex maps page numbers to slide indices. When
 * a scroll settles on either copy, PageChangeListener jumps without animation to the matching real
 * page, so paging seems endless. autoScrollRunnable is posted on mHandler intervalMillis after
 * each start; starts happen on attach, after new data and after each settled scroll, and are
 * skipped when there is one slide. ViewPagerScroller is put into the ViewPager by reflection so
 * page changes take mSpeed ms.
 */
package com.zallenia.reee.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.R;
import com.zallenia.reee.model.SlideShow;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util.ScreenUtil;
import app.util.ScreenUtil2;
import e.u.a.y.AutoScrollRunnable;
import e.u.a.y.PagerTouchListener;
import e.u.a.y.RoundedCornersTransform;
import e.u.a.y.SlideClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {
    /**
     * 装载点的容器
     */
    public ViewGroup mGroup;
    /**
     * 图片轮播视图
     */
    public MyViewPager viewPager = null;
    /**
     * 滚动图片视图适配器
     */
    public SlidePagerAdapter pagerAdapter;
    /**
     * 图片轮播指示器控件数组
     */
    public FrameLayout[] mImageViews = null;
    /**
     * 图片滚动当前图片下标
     */
    public int currentPosition;
    /**
     * 上下文对象引用
     */
    public Context mContext;
    /**
     * 滚动图片总个数
     */
    public int mTotalCount;
    /**
     * Duration in ms that ViewPagerScroller applies to page scrolls; it is read once when the
     * scroller is built in init, so later changes don't reach it.
     */
    public int mSpeed = 1000;
    /**
     * Shared by reference with pagerAdapter, which reads it directly; setImageResources refills
     * this same list, never replacing it.
     */
    public ArrayList<FrameLayout> pageViews = new ArrayList<>();
    /**
     * 显示图片的宽高
     */
    public float itemWidth = 0;
    /**
     * Set in init from itemWidth at a ratio of about 1.87 wide to 1 high, and used as the
     * ViewPager height.
     */
    public float imageHeight = 0;
    public LinearLayout root_lay;
    /**
     * Delay in ms between a startAutoScroll call and the run of autoScrollRunnable.
     */
    public int intervalMillis = 2000;

    /**
     * Bound to the looper of the thread that builds the view, so the posted runnable runs on that
     * thread.
     */
    public Handler mHandler = new Handler();
    /**
     * startAutoScroll removes any pending post of this one instance before posting it again, so
     * repeated starts don't stack.
     */
    public Runnable autoScrollRunnable = new AutoScrollRunnable(this);
    /**
     * Last list given to setImageResources; compared there with equals to skip rebuilding for an
     * equal list.
     */
    public ArrayList<SlideShow> slideList;

    public ImageCycleView(Context context) {
        super(context);
        init(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        mContext = context;
        // Screen width minus 60 scaled units, divided by the width scale; e.g. width 1080 and
        // scale 1.5 give (1080 - 90) / 1.5 = 660.
        itemWidth = ((float) ScreenUtil.getScreenWidth(getContext()) - ScreenUtil2.getInstance(getContext()).getWidthScale() * 60) / ScreenUtil2.getInstance(getContext()).getWidthScale();
        imageHeight = itemWidth / 1.8715084f;
        LayoutInflater.from(context).inflate(R.layout.layout_cycle_iamge, this);
        root_lay = (LinearLayout) findViewById(R.id.root_lay);
        ViewGroup.LayoutParams params = root_lay.getLayoutParams();
        // Outer container height is 479 times the width scale, e.g. 718 px at scale 1.5 after
        // truncation.
        params.height = (int) ((float) 479 * ScreenUtil2.getInstance(getContext()).getWidthScale());
        root_lay.setLayoutParams(params);
        viewPager = (MyViewPager) findViewById(R.id.ad_Viewpager);
        // The pager gets the image height computed above, e.g. itemWidth 660 gives 352.
        viewPager.getLayoutParams().height = (int) imageHeight;

        ViewPagerScroller mPagerScroller = new ViewPagerScroller(mContext);
        // Must happen before any paging so every scroll uses the fixed duration; if reflection
        // fails, the default scroller stays and the error is only printed.
        mPagerScroller.injectScroller(viewPager);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOnTouchListener(new PagerTouchListener(this));
        // The adapter keeps pageViews itself, so refills of that list reach it through
        // notifyDataSetChanged.
        pagerAdapter = new SlidePagerAdapter(mContext, pageViews);
        viewPager.setAdapter(pagerAdapter);
        mGroup = (ViewGroup) findViewById(R.id.image_group);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach restarts the timer; startAutoScroll clears any pending post first.
        resumeAutoScroll();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending post so the runnable does not fire while the view is detached.
        pauseAutoScroll();
    }

    /**
     * 设置资源图片和点击监听
     *
     * @param clickListener 点击监听实例
     */
    public void setImageResources(ArrayList<SlideShow> list, OnSlideClickListener clickListener) {
        // An equal list returns early, leaving pages, indicators and the timer as they are;
        // slideList is null only before the first call.
        if (slideList!=null&&slideList.equals(list))
            return;

        // Indicators are rebuilt from scratch; with zero or one slide none are added, and
        // mImageViews keeps only null entries.
        mGroup.removeAllViews();
        mTotalCount = list.size();
        slideList = list;
        mImageViews = new ZpFrameLayout[mTotalCount];

        if (mTotalCount > 1) {
            for (int i = 0; i < mTotalCount; i++) {
                FrameLayout indexLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_poit, null);
                ZpFrameLayout mZpLayout = (ZpFrameLayout) indexLayout.getChildAt(0);
                ImageView iv = (ImageView) mZpLayout.getChildAt(0);
                // The first dot starts selected because the pager is moved to the first real slide
                // below.
                if (i == 0) {
                    iv.setImageResource(R.drawable.icon_act_choices);
                } else {
                    iv.setImageResource(R.drawable.icon_act_choices_not);
                }
                mImageViews[i] = indexLayout;
                mGroup.addView(mImageViews[i]);
            }
        }
        pageViews.clear();
        // mTotalCount + 2 pages through computeLoopIndex: with 3 slides, pages 0..4 show slides 2,
        // 0, 1, 2, 0; with one slide three pages are built, but getCount exposes only the first.
        for (int position = 0; position < mTotalCount + 2; position++) {
            pageViews.add(createPageView(list, position, clickListener));
        }
        // Marks every page the pager holds for re-creation through getItemPosition.
        pagerAdapter.notifyDataSetChanged();
        //只有一张图片时不跳转，多于一张时切到第一张真实图片
        if (mTotalCount != 1) {
            // Page 1 is the first real slide, since page 0 is the copy of the last one.
            viewPager.setCurrentItem(1);
        }

        // Does nothing when there is exactly one slide.
        startAutoScroll();
    }


    public final void scrollToNext() {
        if (viewPager == null) {
            return;
        }
        // Moves one page forward with animation; from the last real page it lands on the copy of
        // the first, which the idle handler then swaps for page 1.
        int nextPageIndex = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(nextPageIndex);
    }

    public void resumeAutoScroll() {
        startAutoScroll();
    }

    public final void startAutoScroll() {
        if (mTotalCount == 1)
            return;
        // Clearing first keeps repeated starts from leaving several posts of the runnable queued.
        stopAutoScroll();
        mHandler.postDelayed(autoScrollRunnable, intervalMillis);
    }

    public void pauseAutoScroll() {
        stopAutoScroll();
    }

    public final void stopAutoScroll() {
        // Mirrors the single-slide check in startAutoScroll.
        if (mTotalCount == 1) {
            return;
        }
        mHandler.removeCallbacks(autoScrollRunnable);
    }

    /**
     * 图片遍历
     *
     * @param index        1,2,3
     * @param totalSilders 3
     * @return 0,1,2
     */
    public final int computeLoopIndex(int index, int totalSilders) {
        // With one slide every page maps to index 0.
        if (totalSilders == 1) {
            return 0;
        }

        // Pages 0 and totalSilders + 1 are the wrap-around copies; e.g. for 3 slides, page 0 gives
        // 2, page 4 gives 0 and page 2 gives 1.
        if (index == 0) {
            return totalSilders - 1;
        } else if (index == totalSilders + 1) {
            return 0;
        } else {
            return index - 1;
        }
    }


    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // The jump waits for IDLE so the animated move onto the copy finishes first; the copy
            // shows the same image, so the jump without animation does not show.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                startAutoScroll();
                if (currentPosition == mTotalCount + 1) {
                    // Copy of the first slide: go to real page 1.
                    viewPager.setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    // Copy of the last slide: go to real page mTotalCount.
                    viewPager.setCurrentItem(mTotalCount, false);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Stored for the idle check above, which reads it once the scroll stops.
            currentPosition = position;
            int index = computeLoopIndex(position, mTotalCount);
            if (position != 0 || position != mTotalCount + 1) {
                // Guards against a missing, shorter or null-filled indicator array; with one slide
                // the only entry is null, so the dots are left alone.
                if (mImageViews != null && index < mImageViews.length && mImageViews[index] != null) {
                    for (int i = 0; i < mTotalCount; i++) {
                        ZpFrameLayout mZpLayout = (ZpFrameLayout) mImageViews[i].getChildAt(0);
                        ImageView iv = (ImageView) mZpLayout.getChildAt(0);
                        // Only the dot for the current slide gets the selected drawable.
                        iv.setImageResource(index == i ? R.drawable.icon_act_choices : R.drawable.icon_act_choices_not);
                    }
                }
                if (slideList != null) {
                    // Slides whose type is 7 record a statistics event of two fixed tags plus the
                    // slide id whenever their page is selected.
                    if (slideList.size() > index && slideList.get(index).getType() == 7) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add("adv");
                        list.add("hBanner");
                        list.add(slideList.get(index).get_id());
                        StatProxy.onRecordEvent(list);
                    }
                }
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    /**
     * Serves the prebuilt views from the shared list instead of creating pages on demand.
     */
    private class SlidePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public Context mContext;
        public ArrayList<FrameLayout> views;
        public int pendingRefreshCount = 0;

        public SlidePagerAdapter(Context context, ArrayList<FrameLayout> views) {
            this.mContext = context;
            this.views = views;
        }

        @Override
        public int getCount() {
            // With one slide only the first page is exposed, so the single image cannot be swiped
            // onto its copies.
            if (mTotalCount == 1) {
                return 1;
            }
            return views.size();
        }

        @Override
        public int getItemPosition(Object object) {
            //不返回 POSITION_NONE 的话，数据集变化刷新时页面不会重建
            // 所以，当且仅当是刷新的时候，即pendingRefreshCount>0时进行刷新
            if (pendingRefreshCount > 0) {
                // One POSITION_NONE is given out per page counted at notify time, so the pages
                // attached then are re-created; after that the default answer applies.
                --pendingRefreshCount;
                return POSITION_NONE;
            }
            //不刷新的时候返回默认即可
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            // getCount already reflects the new data here, because setImageResources updates
            // mTotalCount and the list before notifying.
            pendingRefreshCount = getCount();
            super.notifyDataSetChanged();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout view = views.get(position);
            // addView throws if the child already has a parent, so a view still attached to this
            // container is removed first.
            if (container.equals(view.getParent())) {//先判断之前是否有，有就先移除
                container.removeView(view);
            }
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews and can be added again later.
            container.removeView((FrameLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself.
            return view == object;
        }
    }


    public interface OnSlideClickListener {
        void onSlideClick(SlideShow slide, int position, View view);
    }

    public final ZpFrameLayout createPageView(ArrayList<SlideShow> list, int index, OnSlideClickListener clickListener) {
        // Maps the page number to a slide index, so wrap-around pages reuse the slide at the other
        // end of the list.
        index = computeLoopIndex(index, list.size());
        String imageUrl = list.get(index).getImage();

        ZpFrameLayout zpLayout = new ZpFrameLayout(mContext);
        zpLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(mContext);
        // Placeholder shown until Glide loads the image, and kept when the URL is empty.
        image.setImageResource(R.drawable.iv_default);
        // The image is itemWidth wide and centred horizontally within the full-width page.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) itemWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // The click handler gets the mapped slide index, so a copy page reports the same slide as
        // its real page.
        image.setOnClickListener(new SlideClickListener(this, clickListener, list, index));
        if (!TextUtils.isEmpty(imageUrl))
            Glide.with(getContext()).load(imageUrl).apply(new RequestOptions().dontAnimate().centerCrop()
                    .placeholder(R.drawable.iv_default).error(R.drawable.iv_default).transform(new RoundedCornersTransform(getContext(), 10))).into(image);
        zpLayout.addView(image);
        // Slides whose play type is 7 get a second, marker image added over the slide image with
        // small margins.
        if (list.get(index).getPlayType() == 7) {
            ImageView adImg = new ImageView(mContext);
            adImg.setImageResource(R.drawable.icon_advertisement_mark);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) mContext.getResources().getDimension(R.dimen._13px);
            lp.leftMargin = (int) mContext.getResources().getDimension(R.dimen._13px);
            zpLayout.addView(adImg, lp);
        }

        return zpLayout;
    }

    /**
     * Forces fixedDuration on each scroll the ViewPager starts, whatever duration it asks for.
     */
    public class ViewPagerScroller extends Scroller {
        /**
         * Copied from mSpeed when this scroller is built.
         */
        public int fixedDuration = mSpeed;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public void injectScroller(ViewPager viewPager) {
            try {
                // Replaces the ViewPager's private scroller field; if the field cannot be found or
                // set, the exception is printed and paging keeps its own timing.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(viewPager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration the pager asks for is dropped in favour of fixedDuration.
            super.startScroll(startX, startY, dx, dy, fixedDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form would otherwise use Scroller's default duration.
            super.startScroll(startX, startY, dx, dy, fixedDuration);
        }
    }
}
