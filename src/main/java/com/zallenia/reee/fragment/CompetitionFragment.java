/*
 * Hosts a two-page ViewPager of competition pages with a sliding cursor under two tab labels, plus
 * a city picker and a filter button, following the same flow as BallParkFragment. onCreate
 * computes the half-screen width that sizes and moves the cursor, so it must run before
 * onCreateView. lazyLoad runs once the view exists and the page is visible. It either resets the
 * load counters directly or first requests one AMap location fix, whose callback then resets them.
 * EventBus delivery is limited to the time between onResume and onPause.
 */
package com.zallenia.reee.fragment;

import android.annotation.SuppressLint;
import com.umeng.analytics.MobclickAgent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zallenia.reee.R;
import com.zallenia.reee.activity.ChooseCityActivity;
import com.zallenia.reee.event.FilterChangedEvent;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.util.VideoLauncher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CompetitionFragment extends LazyFragment implements OnClickListener, AMapLocationListener {
	
	/**
	 * A static list shared by every instance and handed unchanged to the city picker.
	 */
	public static ArrayList<String> cityList = new ArrayList<String>();
	public static String cityName = "";

	private ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();
	private CheckBox cityCheckBox, filterCheckBox;
	/**
	 * Null until the first fix; after that, [0] is longitude and [1] latitude.
	 */
	private double[] location = null;
	// 0 starts over, anything else continues after the stadiums already loaded
	private int loadMode = 0;
	private int lastCityIndex = -1;
	private int lastSortIndex = -1;
	private int pendingOffset = 0;
	private int pendingIndex = 0;

	/**
	 * Built on demand by requestLocation and released in onPause and onDestroy, so each request
	 * after a pause gets a fresh proxy.
	 */
	private LocationManagerProxy locationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}

		indicatorDrawable = getResources().getDrawable(R.drawable.icn_send);
		// Bounds default to empty, and the drawable draws nothing until it is given its minimum
		// size here.
		indicatorDrawable.setBounds(0, 0, indicatorDrawable.getMinimumWidth(), indicatorDrawable.getMinimumHeight());
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each tab takes half the width, so this is the cursor width and its step per page; a
		// 720-pixel screen gives 360.
		offset = dm.widthPixels / 2;
	}

	private void initLocationManager() {
		locationManager = LocationManagerProxy.getInstance(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the unregister in onPause.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Nulled so that requestLocation recreates the proxy.
		locationManager = null;
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	// 请求地理位置
	private void requestLocation() {
		if (locationManager == null)
			initLocationManager();

		// Uses the "lbs" provider at most every 1000 ms or 10 m; the callback removes updates
		// after the first non-null fix.
		locationManager.requestLocationData("lbs", 1000, 10, this);
	}

	private FragmentManager fragmentManager = null;
	private ViewPager viewPager;
	ImageView tabCursor;
	TextView matchTab, seriesTab;
	List<Fragment> tabFragments = new ArrayList<Fragment>();
	/**
	 * offset is the half-screen width from onCreate; cursorX is the cursor's last target x and the
	 * start of the next slide.
	 */
	int currentIndex = 0, offset, cursorX = 0;

	private int helpStep = 0;
	
	/**
	 * Copied onto the two checkboxes when a FilterChangedEvent arrives.
	 */
	private boolean cityChecked;
	private boolean filterChecked;

	Drawable indicatorDrawable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_competition, container, false);
		fragmentManager = getActivity().getSupportFragmentManager();
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		tabCursor = (ImageView) view.findViewById(R.id.tab_cursor);
		// Must come after the tabCursor lookup, because initView resizes the cursor; the tab
		// labels can be found afterwards, since the page listener uses them only on selection.
		initView();
		matchTab = (TextView) view.findViewById(R.id.match_tab);
		matchTab.setOnClickListener(this);
		seriesTab = (TextView) view.findViewById(R.id.series_tab);
		seriesTab.setOnClickListener(this);
		cityCheckBox = (CheckBox) view.findViewById(R.id.city_filter);
		filterCheckBox = (CheckBox) view.findViewById(R.id.condition_filter);

		cityCheckBox.setOnClickListener(this);
		filterCheckBox.setOnClickListener(this);
		// Both calls reset to offset 0; the first acts only once cityCode and selectStadiumId are
		// set.
		loadStadiumsIfReady(location, 0);
		updateStadiumList(location, 0);

		// Set before lazyLoad, which would otherwise return early, so a page that is already
		// visible loads here.
		viewCreated = true;
		lazyLoad();

		return view;
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {

		// Page index follows list order, and onClick's tab handlers select 0 and 1 to match.
		tabFragments.add(CompetitionMatchFragment.newInstance("CompetitionMatchFragment"));
		tabFragments.add(CompetitionSeriesFragment.newInstance("SeriesCompetitionFragment"));
		viewPager.setAdapter(new CompetitionPagerAdapter(this, getChildFragmentManager()));
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			@SuppressLint("ResourceAsColor")
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					matchTab.setTextColor(Color.parseColor("#E95316"));
					seriesTab.setTextColor(Color.WHITE);
					break;
				case 1:
					matchTab.setTextColor(Color.WHITE);
					seriesTab.setTextColor(Color.parseColor("#E95316"));
					break;
				}
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Forward drag: the target x is currentIndex*offset + offset*positionOffset, so
				// 0*360 + 360*0.5 gives 180.
				if (position == currentIndex) {
					TranslateAnimation animation = new TranslateAnimation(cursorX, currentIndex * offset + offset * positionOffset,
							0, 0);
					cursorX = (int) (currentIndex * offset + offset * positionOffset);
					animation.setFillAfter(true);
					animation.setDuration(500);
					tabCursor.startAnimation(animation);
				} else if (position + 1 == currentIndex) {
					TranslateAnimation animation = new TranslateAnimation(cursorX, position * offset + offset * positionOffset, 0, 0);
					cursorX = (int) (position * offset + offset * positionOffset);
					animation.setFillAfter(true);
					animation.setDuration(500);
					tabCursor.startAnimation(animation);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The cursor is as wide as one tab.
		LayoutParams params = tabCursor.getLayoutParams();
		params.width = offset;
		tabCursor.setLayoutParams(params);

	}

	private int stadiumCount;
	private boolean resetOnLoad = true;
	private String cityCode, selectStadiumId;

	/**
	 * The offset parameter shadows the pixel field and is a list position. 0 sets resetOnLoad and
	 * clears stadiumCount; any other value sets stadiumCount to the number of stadiums already
	 * held.
	 */
	private void updateStadiumList(double[] location, int offset) {
		loadMode = offset;
		if (loadMode == 0) {
			resetOnLoad = true;
			stadiumCount = 0;
		} else {
			stadiumCount = stadiumList.size();
		}
	}

	/**
	 * Applies the same update only when cityCode and selectStadiumId are both non-empty, so null
	 * or empty values skip it.
	 */
	private void loadStadiumsIfReady(double[] location, int offset) {
		if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(selectStadiumId)) {
			loadMode = offset;
			if (loadMode == 0) {
				resetOnLoad = true;
				stadiumCount = 0;
			} else {
				stadiumCount = stadiumList.size();
			}
		}
	}

	public static CompetitionFragment newInstance(String title) {
		CompetitionFragment fragment = new CompetitionFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// After the view is created, hiding the page closes the analytics page that lazyLoad
		// opened.
		if (viewCreated != true) {
		} else {
			if (userVisible) {

			} else {
				MobclickAgent.onPageEnd("赛事");
			}
		}
	}

	@Override
	protected void lazyLoad() {
		// Nothing happens until the view exists and the inherited userVisible flag is true.
		if (viewCreated != true || userVisible != true) {
			return;
		}
		MobclickAgent.onPageStart("赛事");
		// 查看本地数据，如果没有，则加载
		if (stadiumList == null || stadiumList.size() == 0) {
			if (filterCheckBox.isChecked()) {
				loadStadiumsIfReady(location, 0);
			} else if (cityCheckBox.isChecked()) {
				requestLocation();
			} else {
				updateStadiumList(location, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 切换城市
		case R.id.city_filter:
			Intent chooseCityIntent = new Intent(getActivity(), ChooseCityActivity.class);
			Bundle cityBundle = new Bundle();
			cityBundle.putSerializable("cityList", cityList);
			chooseCityIntent.putExtras(cityBundle);
			// Sends the shared city list to the picker under the key "cityList" with request code
			// 16385.
			startActivityForResult(chooseCityIntent, 16385);
			break;
		// 筛选
		case R.id.condition_filter:
			VideoLauncher.launch(getActivity());
			break;
		case R.id.match_tab:
			viewPager.setCurrentItem(0);
			break;
		case R.id.series_tab:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * Callbacks from android.location that the interface requires; the location arrives through
	 * the AMap overload instead.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			// Removing updates at the first non-null fix means one request yields one reset.
			locationManager.removeUpdates(this);
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();

			this.location = new double[2];
			this.location[0] = Double.valueOf(geoLng);
			this.location[1] = Double.valueOf(geoLat);

			// Restarts from offset 0 with the new coordinates, stored longitude first.
			updateStadiumList(this.location, 0);
		}
	}

	/**
	 * Matches any event type EventBus posts to this subscriber and ignores it.
	 */
	public void onEvent(Object event) {
	}

	public void onEvent(FilterChangedEvent event) {
		refreshCheckBoxes();
	}

	/**
	 * setChecked updates the boxes without triggering their click listeners, so neither the picker
	 * nor VideoLauncher opens.
	 */
	private void refreshCheckBoxes() {
		cityCheckBox.setChecked(cityChecked);
		filterCheckBox.setChecked(filterChecked);
	}
}
