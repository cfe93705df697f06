/*
 * Shows the user's own posts in a two-tab pager. The first tab is a MyDynamicFragment and the
 * second a PlaceholderFragment. Page changes update the tab bar through one listener, and tab
 * selections move the pager through another, keeping both in step.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

import app.ui.MyDynamicFragment;
import app.ui.PlaceholderFragment;
import app.binding.StatusBarUtil;

/**
 * 查看我发布的帖子的界面
 */
public class MyPostActivity extends BaseActivity {

	public TabLayout tabLayout;
	public ViewPager viewPager;
	public FragmentAdapter mAdapter;
	public Fragment[] fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_post);
		StatusBarUtil.fitStatusBar(this,findViewById(R.id.bar_header));
		tabLayout = (TabLayout) findViewById(R.id.tlayout_post);
		viewPager = (ViewPager) findViewById(R.id.vpager_post);
		// Both fragments are created up front. The adapter only returns them from this array, so
		// the tab count is the array length, 2.
		fragments = new Fragment[2];
		fragments[0] = MyDynamicFragment.newInstance("","");
		fragments[1] = PlaceholderFragment.newInstance("","");

		mAdapter = new FragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);

		//注册viewpager的onPageChangeListener，来让tablayout更新状态
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		//代理监听tablayout的选择状态，通知viewpager更新状态
		tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

	}
	class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			// position comes from the pager and stays within 0..getCount()-1, so it indexes the
			// array directly.
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only defers to FragmentPagerAdapter, so off-screen pages are handled by its default
			// behaviour.
			super.destroyItem(container, position, object);
		}
	}
}
