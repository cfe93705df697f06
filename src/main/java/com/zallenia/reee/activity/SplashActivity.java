/*
 * Shows a two-page guide built from drawables in a ViewPager, writing "isNewUser" true before the
 * pages are built and "isfirst4" false after the pager is wired. Only the last page's image gets
 * SplashEnterClickListener, and SplashSwipeTouchListener watches touches on the pager; both
 * receive this activity and reach guideDone, currentPosition and pageViews through the static
 * accessors, while onPageSelected keeps currentPosition current.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.listener.SplashEnterClickListener;
import app.ui.listener.SplashSwipeTouchListener;
import app.util.ScreenUtil2;
import app.util.SharedPrefs;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

/**
 * 启动页面
 * 
 * @category activity
 *
 */
public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	// 指引页面图片资源
	public int[] pageImages;

	// ViewPager
	public ViewPager viewPager;

	// 存放指引页面的View
	public View[] pageViews;

	// 引导页进入布局填充工具
	public LayoutInflater inflater;

	// 当前viewPager滑动位置
	public int currentPosition = 0;

	// viewPage滑动状态
	public int state = 0;

	/**
	 * guideDone is set and read only by the guide's listeners, through the accessors below.
	 */
	public boolean guideDone;

	/**
	 * These static accessors are for the guide's touch and click listeners, which receive this
	 * activity.
	 */
	public static boolean isGuideDone(SplashActivity activity) {
		return activity.guideDone;
	}

	public static void setGuideDone(SplashActivity activity, boolean guideDone) {
		activity.guideDone = guideDone;
	}

	public static int getCurrentPosition(SplashActivity activity) {
		return activity.currentPosition;
	}

	public static View[] getPageViews(SplashActivity activity) {
		return activity.pageViews;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ScreenUtil2.setNotchScreenMode(getWindow());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		inflater = LayoutInflater.from(this);
		initData();
		initView();

	}

	/**
	 * 初始化数据
	 */
	public final void initData() {
		// Written every time this screen is created.
		SharedPrefs.getInstance().putBoolean("isNewUser", true);
		pageImages = new int[] {R.drawable.guide_one, R.drawable.guide_two};
	}

	/**
	 * 初始布局控件
	 */
	public final void initView() {
		viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
		// One page for each drawable, so a drawable added to pageImages adds a page and moves the
		// click listener to the new last page.
		pageViews = new View[pageImages.length];
		for (int i = 0; i < pageViews.length; i++) {
			View pageView = inflater.inflate(R.layout.page_item, null);
			ImageView imageView = (ImageView) pageView.findViewById(R.id.page_item_image);
			imageView.setImageResource(pageImages[i]);
			// 最后一页图片设置点击事件
			if (i == pageViews.length - 1) {
				imageView.setOnClickListener(new SplashEnterClickListener(this));
			}
			pageViews[i] = pageView;
		}

		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		viewPager.setOnTouchListener(new SplashSwipeTouchListener(this));
		SharedPrefs.getInstance().putBoolean("isfirst4", false);
	}
	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int position) {
		// The touch and click listeners read this position through getCurrentPosition.
		currentPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		this.state = state;
	}

	// 引导页面Adapter
	public class GuidePagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(pageViews[position], 0);
			// Each page view is a fixed instance; it is added at index 0 and returned as its own
			// key, matched by identity in isViewFromObject.
			return pageViews[position];
		}
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews[arg1]);
		}
		@Override
		public int getCount() {
			return pageViews.length;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

}
