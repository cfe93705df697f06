/*
 * Hosts a two-page ViewPager of stadium list pages with a sliding cursor under two tab labels,
 * plus a city picker, a filter button and a tap-through help overlay. onCreate must run before
 * onCreateView, because it computes the half-screen width that sizes and moves the cursor. Loading
 * starts in lazyLoad, which runs once the view exists and the page is visible. Depending on which
 * checkbox is ticked, it either resets the load counters directly or first asks AMap for one
 * location fix, whose callback then resets them. A city picked in ChooseCityActivity comes back
 * through onActivityResult, which relabels the city checkbox, records the pick and restarts both
 * child pages from offset zero.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zallenia.reee.R;
import com.zallenia.reee.activity.ChooseCityActivity;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.event.FilterChangedEvent;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.util.SearchHistoryStore;
import com.zallenia.reee.util.VideoLauncher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BallParkFragment extends LazyFragment implements OnClickListener, AMapLocationListener {

	// 城市列表
	public static ArrayList<String> cityList = new ArrayList<String>();
	/**
	 * Last city returned by the picker; it is static, so every instance shares it. An empty value
	 * makes the label show the nationwide fallback.
	 */
	public static String cityName = "";
	/**
	 * Set in onCreate to a listener that calls this instance's showHelpOverlay, so other code can
	 * open the overlay; each new instance replaces the previous listener.
	 */
	public static HelpOverlayListener helpListener;

	private ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();
	private CheckBox cityCheckBox, filterCheckBox;
	/**
	 * Null until the first AMap fix arrives; after that, element 0 holds longitude and element 1
	 * latitude, in that order.
	 */
	private double[] location = null;
	// 0 starts over, anything else continues after the stadiums already loaded
	private int loadMode = 0;
	private int lastCityIndex = -1;
	private int lastSortIndex = -1;
	private int pendingOffset = 0;
	private int pendingIndex = 0;

	/**
	 * Created on demand by requestLocation and released in both onPause and onDestroy, so a
	 * request made after a pause builds a fresh proxy.
	 */
	private LocationManagerProxy locationManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
		
		indicatorDrawable = getResources().getDrawable(R.drawable.icn_send);
		// A Drawable has empty bounds by default and draws nothing, so the bounds are set to its
		// minimum size here.
		indicatorDrawable.setBounds(0, 0, indicatorDrawable.getMinimumWidth(), indicatorDrawable.getMinimumHeight());
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each tab label takes half the width, so this is both the cursor width and the distance
		// it moves per page; a 1080-pixel screen gives 540.
		offset = dm.widthPixels / 2;

		helpListener = new HelpOverlayListener() {
			@Override
			public void show() {
				showHelpOverlay();
			}
		};
	}

	private void initLocationManager() {
		locationManager = LocationManagerProxy.getInstance(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the unregister in onPause, so events reach this fragment only while it is
		// resumed.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Cleared so that requestLocation creates a new proxy once the fragment is used again.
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
		// Uses the "lbs" provider at most every 1000 ms or 10 m; onLocationChanged(AMapLocation)
		// removes the updates after the first non-null fix.
		locationManager.requestLocationData("lbs", 1000, 10, this);
	}

	private FragmentManager fragmentManager = null;
	private ViewPager viewPager;
	ImageView tabCursor;
	TextView hotTab, distanceTab;
	List<Fragment> tabFragments = new ArrayList<Fragment>();
	/**
	 * currentIndex is the selected page, offset is the half-screen width from onCreate, and
	 * cursorX is the cursor's last target x in pixels, which starts the next animation.
	 */
	int currentIndex = 0, offset, cursorX = 0;

	private FrameLayout helpOverlay;
	private ImageView firstHelpImage;
	private ImageView secondHelpImage;
	/**
	 * Tracks the help overlay: 0 shows the first image and 1 the second; showHelpOverlay resets it
	 * to 0.
	 */
	private int helpStep = 0;
	
	/**
	 * These flags are copied onto the two checkboxes whenever a FilterChangedEvent arrives.
	 */
	private boolean cityChecked;
	private boolean filterChecked;
	

	Drawable indicatorDrawable;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ball_park, container, false);
		fragmentManager = getActivity().getSupportFragmentManager();
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		tabCursor = (ImageView) view.findViewById(R.id.tab_cursor);
		// tabCursor must be found before initView, because initView resizes it; the tab labels can
		// be looked up afterwards, since the page listener uses them only when a page is selected.
		initView();
		hotTab = (TextView) view.findViewById(R.id.match_tab);
		hotTab.setOnClickListener(this);
		distanceTab = (TextView) view.findViewById(R.id.series_tab);
		distanceTab.setOnClickListener(this);
		cityCheckBox = (CheckBox) view.findViewById(R.id.city_filter);
		filterCheckBox = (CheckBox) view.findViewById(R.id.condition_filter);
		firstHelpImage = (ImageView) view.findViewById(R.id.switcher_indicator_map);
		secondHelpImage = (ImageView) view.findViewById(R.id.second_step_indicator_map);

		cityCheckBox.setOnClickListener(this);
		filterCheckBox.setOnClickListener(this);
		helpOverlay = (FrameLayout) view.findViewById(R.id.help_overlay);
		helpOverlay.setOnClickListener(this);
		// Both calls restart from offset 0; the first one has an effect only once cityCode and
		// selectStadiumId are both set.
		loadStadiumsIfReady(location, 0);
		updateStadiumList(location, 0);

		// Set before lazyLoad, which returns early without it, so a page that is already visible
		// starts loading here.
		viewCreated = true;
		lazyLoad();
		
		return view;
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {

		// List order fixes the page indexes: onActivityResult casts index 0 to SortByHotFragment
		// and index 1 to SortByDistanceFragment.
		tabFragments.add(SortByHotFragment.newInstance("hot"));
		tabFragments.add(SortByDistanceFragment.newInstance("distance"));
		viewPager.setAdapter(new BallParkPagerAdapter(this, getChildFragmentManager()));
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			@SuppressLint("ResourceAsColor")
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					hotTab.setTextColor(Color.parseColor("#E95316"));
					distanceTab.setTextColor(Color.WHITE);
					break;
				case 1:
					hotTab.setTextColor(Color.WHITE);
					distanceTab.setTextColor(Color.parseColor("#E95316"));
					break;
				}
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Forward drag from the selected page: the target x is currentIndex*offset +
				// offset*positionOffset, so page 0 at half scroll with offset 540 gives 270.
				if (position == currentIndex) {
					TranslateAnimation animation = new TranslateAnimation(cursorX, currentIndex * offset
							+ offset * positionOffset, 0, 0);
					// Remembered as the start x of the next slide; setFillAfter keeps the cursor
					// at the end point.
					cursorX = (int) (currentIndex * offset + offset * positionOffset);
					animation.setFillAfter(true);
					animation.setDuration(500);
					tabCursor.startAnimation(animation);
				} else if (position + 1 == currentIndex) {
					TranslateAnimation animation = new TranslateAnimation(cursorX, position * offset
							+ offset * positionOffset, 0, 0);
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
		// The cursor is as wide as one tab, so it covers exactly one label.
		LayoutParams params = tabCursor.getLayoutParams();
		params.width = offset;
		tabCursor.setLayoutParams(params);

	}

	private int stadiumCount;
	private boolean resetOnLoad = true;
	private String cityCode, selectStadiumId;

	/**
	 * The parameter named offset shadows the cursor-width field and is a list position. 0 sets
	 * resetOnLoad and zeroes stadiumCount; any other value sets stadiumCount to the number already
	 * held, so 20 loaded stadiums give 20.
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
	 * Makes the same counter update as updateStadiumList, but only when cityCode and
	 * selectStadiumId are both non-empty; TextUtils.isEmpty treats null as empty.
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



	/**
	 * The title goes into the arguments bundle under "title", which the framework keeps when it
	 * re-creates the fragment.
	 */
	public static BallParkFragment newInstance(String title) {
		BallParkFragment fragment = new BallParkFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Once the view exists, hiding the page ends the analytics page that lazyLoad started, so
		// start and end calls stay paired.
		if (viewCreated != true) {
		} else {
			if(userVisible) {
				
			}else {
				MobclickAgent.onPageEnd("发现");
			}
		}
	}
	@Override
	protected void lazyLoad() {
		// Returns unless the view exists and the inherited userVisible flag is true.
		if(viewCreated != true || userVisible != true) {
			return;
		}
		MobclickAgent.onPageStart("发现");
		// 查看本地数据，如果没有，则加载
		if (stadiumList == null || stadiumList.size() == 0){
			if (filterCheckBox.isChecked()) {
				loadStadiumsIfReady(location, 0);
			} else if (cityCheckBox.isChecked()) {
				requestLocation();
			} else {
				updateStadiumList(location, 0);
			}
		}
	}

	final void showHelpOverlay() {
		// The value stored under "ball_show_help" decides visibility: below 5, the overlay opens
		// at its first image; anything else hides it.
		helpStep = SearchHistoryStore.getInstance().getInt("ball_show_help");
		if (helpStep < 5) {
			helpOverlay.setVisibility(View.VISIBLE);
			firstHelpImage.setVisibility(View.VISIBLE);
			helpStep = 0;
		} else {
			helpOverlay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_overlay:
			// Step 0 swaps the first image for the second. Steps 1 and 2 share one branch that
			// hides the overlay and passes the help on through SortByHotFragment.reloadCallback.
			switch (helpStep) {
			case 0:
				firstHelpImage.setVisibility(View.GONE);
				secondHelpImage.setVisibility(View.VISIBLE);
				helpStep++;
				break;
			case 1:
				// 隐藏一级界面提示
			case 2:
				secondHelpImage.setVisibility(View.GONE);
				SortByHotFragment.reloadCallback.showHelpOverlay();
				helpOverlay.setVisibility(View.GONE);
				break;
			}
			break;
		// 切换城市
		case R.id.city_filter:
			// Sends the shared static city list to the picker; onActivityResult checks for request
			// code 16385.
			Intent chooseCityIntent = new Intent(getActivity(), ChooseCityActivity.class);
			Bundle cityBundle = new Bundle();
			cityBundle.putSerializable("cityList", cityList);
			chooseCityIntent.putExtras(cityBundle);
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
	 * The android.location callbacks are required by the listener interface; only the AMapLocation
	 * overload below does work.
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
			// Stopping updates at the first non-null fix means each request leads to one list
			// reset.
			locationManager.removeUpdates(this);
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();

			this.location = new double[2];
			this.location[0] = Double.valueOf(geoLng);
			this.location[1] = Double.valueOf(geoLat);

			// Offset 0 restarts the list for the new position.
			updateStadiumList(this.location, 0);
		}
	}

    /**
     * EventBus dispatches by the parameter type of onEvent methods; this overload matches any
     * posted event and does nothing.
     */
    public void onEvent(Object event){
    }

    public void onEvent(FilterChangedEvent event){
        refreshCheckBoxes();
    }
    
    /**
     * setChecked changes the state without firing the click listeners, so the picker and launcher
     * stay closed.
     */
    private void refreshCheckBoxes() {
    	cityCheckBox.setChecked(cityChecked);
        filterCheckBox.setChecked(filterChecked);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 16385 matches the request sent from the city checkbox, and only result code 8194 from
		// ChooseCityActivity is handled.
		if (requestCode == 16385 && resultCode == 8194) {
			cityName = data.getStringExtra("ChooseCity");
			ArrayList<String> cities = new ArrayList<String>();
			// The recorded list is the picker's current city, followed by the chosen city or the
			// nationwide label when none was chosen.
			cities.add(ChooseCityActivity.currentCity);
			if (TextUtils.isEmpty(cityName)) {
				cityCheckBox.setText(" 全国");
				cities.add("全国");
			} else {
				cityCheckBox.setText(" " + cityName);
				cities.add(cityName);
			}
			StatProxy.onRecordEvent(cities);
			// Shows the first page, then restarts both child lists from offset 0 with the last
			// known location, which is still null if no fix has arrived.
			viewPager.setCurrentItem(0);
			((SortByHotFragment) tabFragments.get(0)).updateStadiumList(location, 0);
			((SortByDistanceFragment) tabFragments.get(1)).updateStadiumList(location, 0);
		}
	}
}
