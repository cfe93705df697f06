/*
 * Shows a pull-to-refresh stadium list that is requested with the device's AMap location. When the
 * view is created and both location permissions are granted, lazyLoad asks for location updates.
 * The first AMap fix stores [longitude, latitude] in location, writes the fix's city into the
 * static city field and reloads through StadiumPresenter2. The presenter answers through
 * onStadiumList or onError. onStadiumList refills stadiumList, copies the city names into
 * BallParkFragment.cityList and notifies DistanceAdapter. loadMode, set by updateStadiumList,
 * tells those callbacks whether the pending request was a reload or a next page.
 */
package com.zallenia.reee.fragment;

import android.content.pm.PackageManager;
import com.umeng.analytics.MobclickAgent;
import android.location.Location;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.zallenia.reee.R;
import com.zallenia.reee.event.ActionResponse;
import app.event.RefreshEvent;
import com.zallenia.reee.event.ResponseEvent;
import com.zallenia.reee.event.StadiumListResponse;
import com.zallenia.reee.presenter.ActionPresenter;
import com.zallenia.reee.presenter.SignPresenter;
import com.zallenia.reee.presenter.StadiumPresenter2;
import com.zallenia.reee.presenter.callback.ErrorCallback;
import com.zallenia.reee.presenter.callback.ResultCallback;
import com.zallenia.reee.presenter.callback.StadiumListCallback;
import app.media.video.ToastUtil2;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.model.network.FindStadiumPara;
import com.zallenia.reee.view.LoadMoreCallback;
import com.zallenia.reee.view.LoadMoreListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SortByDistanceFragment extends LazyFragment implements View.OnClickListener,
        AMapLocationListener, StadiumListCallback, ResultCallback, ErrorCallback, LoadMoreCallback {

	private static final String ARG_TITLE = "title";


	private StadiumPresenter2 stadiumPresenter;
	private ActionPresenter actionPresenter;
	private SignPresenter signPresenter;

	private LoadMoreListView loadMoreListView;
	private PtrClassicFrameLayout refreshLayout;
	private TextView emptyView;

	private DistanceAdapter distanceAdapter;
	/**
	 * Stadiums loaded so far; onStadiumList refills it, and its size becomes the offset of a
	 * next-page request.
	 */
	ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();
	private boolean resetOnLoad = true;
	/**
	 * Null until the first AMap fix, then longitude at index 0 and latitude at index 1; sent
	 * unchanged in every request.
	 */
	double[] location = null;
	/**
	 * Offset sent as the third FindStadiumPara argument: 0 for a reload, the current list size for
	 * a next page.
	 */
	private int stadiumCount;
	// 0 = reload from the start, 1 = load the next page
	private int loadMode = 0;

	/**
	 * -1 means no pending item; onResult acts only when both are set and puts them back to -1.
	 */
	private int lastCityIndex = -1;
	private int lastSortIndex = -1;

	/**
	 * Created on demand by requestLocation and released and nulled in onPause and onDestroy, so
	 * the next request builds a new one.
	 */
	private com.amap.api.location.LocationManagerProxy locationManager;

	public static PopupWindow popupWindow;
	
	private FragmentManager fragmentManager = null;
	private SortByHotFragment hotFragment = null;

	ArrayList<String> cityNames = new ArrayList<String>();

	/**
	 * Static, so readable from other classes; "" until the first AMap fix, then overwritten by
	 * each fix's city.
	 */
	public static String city = "";

	public static SortByDistanceFragment newInstance(String title) {
		SortByDistanceFragment fragment = new SortByDistanceFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);

		fragment.setArguments(args);
		return fragment;
	}

	public SortByDistanceFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

		}
		// Each presenter gets this fragment as its callback target, and the lifecycle methods
		// below forward onResume/onPause to them.
		stadiumPresenter = new StadiumPresenter2(this);
		actionPresenter = new ActionPresenter(this);
		signPresenter = new SignPresenter(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		stadiumPresenter.onResume();
		actionPresenter.onResume();
		signPresenter.onResume();

		// Registered only while resumed, matching the unregister in onPause; onEvent at the end is
		// the subscriber method.
		EventBus.getDefault().register(this);

		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		stadiumPresenter.onPause();
		actionPresenter.onPause();
		signPresenter.onPause();
		
		// stop location
		if (locationManager != null) {
			// Updates stop before the proxy is destroyed, so no fix arrives while paused.
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;

		EventBus.getDefault().unregister(this);

		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After onPause has nulled the field this block is skipped.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	private void initLocationManager() {
		locationManager = com.amap.api.location.LocationManagerProxy
				.getInstance(getActivity());
		locationManager
				.setGpsEnable(true);
	}

	private void requestLocation() {
		if (locationManager == null) {
			initLocationManager();
		}

		// Asks the "lbs" provider for fixes at most every 1000 ms or 10 m;
		// onLocationChanged(AMapLocation) removes updates after the first non-null fix.
		locationManager.requestLocationData(
				"lbs", 1000L, 10.0f, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_nearby, container, false);
		loadMoreListView = (LoadMoreListView) v.findViewById(R.id.lv_nearby);
		loadMoreListView.setOnLoadMoreListener(this);
		distanceAdapter = new DistanceAdapter(this) ;
		loadMoreListView.setAdapter(distanceAdapter);

		refreshLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_container_nearby);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		// A pull-down reloads from offset 0 with the last known location.
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				updateStadiumList(location, 0);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});

		emptyView = (TextView) v.findViewById(R.id.check_location_setting);
		// Both fine and coarse permission must be granted to the named package; if either is
		// missing, the list is hidden behind emptyView and viewCreated stays false, so lazyLoad
		// will not load the list.
		PackageManager packageManager = getActivity().getPackageManager();
		boolean fineLocationPermission = packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION",
				"cn.zallenia.reee") == PackageManager.PERMISSION_GRANTED;
		boolean coarseLocationPermission = packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION",
				"cn.zallenia.reee") == PackageManager.PERMISSION_GRANTED;
		boolean isLocationSettingOpen =  fineLocationPermission & coarseLocationPermission;
		if (isLocationSettingOpen) {
			refreshLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// Set before lazyLoad, which checks it.
			viewCreated = true;
			lazyLoad();
		} else {
			refreshLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			viewCreated = false;
		}

		return v;
	}

	/**
	 * loadMode 0 resets the offset to 0; loadMode 1 uses the list size, so with 20 stadiums loaded
	 * the request asks for "20" items from offset "20". The null tag is what onStadiumList
	 * requires.
	 */
	public void updateStadiumList(double[] location, int loadMode) {
		this.loadMode = loadMode;
		if (loadMode == 0) {
			resetOnLoad = true;
			stadiumCount = 0;
		} else {
			stadiumCount = stadiumList.size();
		}
		stadiumPresenter.findStadiums(new FindStadiumPara(location, "20",String.valueOf(stadiumCount)),BallParkFragment.cityName, null);
	}

	/**
	 * Ends the pull-down spinner; the list footer is finished only when a next page was pending.
	 */
	private void refreshStadiums(ArrayList<Stadium> stadiumList) {
		distanceAdapter.notifyDataSetChanged();

		refreshLayout.refreshComplete();
		if (loadMode == 1) {
			loadMoreListView.loadMoreComplete();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void lazyLoad() {
		requestLocation();
		if (viewCreated && userVisible) {
			MobclickAgent.onPageStart("发现");
			if (stadiumList == null || stadiumList.size() == 0) {
				updateStadiumList(location, 0);
			}
		}
	}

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

    /**
     * Ends the footer's loading state at once; no request is sent from here.
     */
    @Override
    public void onLoadMore() {
        loadMoreListView.loadMoreComplete();
    }

    /**
     * Ends both loading indicators; the failure toast appears only while the page is visible.
     */
    @Override
	public void onError(ResponseEvent errorResponse) {
		refreshLayout.refreshComplete();
		if (loadMode == 1) {
			loadMoreListView.loadMoreComplete();
		}
		if (userVisible) {
			ToastUtil2.show(getActivity(), "加载失败");
		}
	
	}

	/**
	 * A null fix is ignored and updates stay active; a non-null fix stops them, so this is
	 * effectively a one-shot lookup.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			locationManager.removeUpdates(this);
			Double geoLat = aMapLocation.getLatitude();
			Double geoLng = aMapLocation.getLongitude();
			location = new double[2];
			location[0] = geoLng;
			location[1] = geoLat;

			// set city name
			city = aMapLocation.getCity();

			// A longitude of 0 is treated as no usable fix and shows emptyView; otherwise the list
			// is shown and reloaded from offset 0.
			if (geoLng == 0 || geoLng == 0) {
				refreshLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				viewCreated = false;
			} else {
				refreshLayout.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				viewCreated = true;
				updateStadiumList(location, 0);
			}


		}
	}

	/**
	 * Ignored while hidden. Code 1 refreshes the list, shows a success toast and posts a
	 * RefreshEvent; code 0 shows the server message; other codes do nothing.
	 */
	@Override
	public void onResult(ActionResponse response) {
		if (userVisible == false) return;
		if (response.code == 1) {
			if ("favorite".equals(response.getType()) || "sign".equals(response.getType())) {
				if (lastSortIndex != -1 && lastCityIndex != -1) {
					Stadium stadium = (Stadium) distanceAdapter.getItem(lastSortIndex);
					if (stadium != null) {
					}

					lastSortIndex = -1;
					lastCityIndex = -1;
				}
			}
			distanceAdapter.notifyDataSetChanged();
			ToastUtil2.show(getActivity(), "操作成功");
			EventBus.getDefault().post(new RefreshEvent());
		} else if (response.code == 0) {
			ToastUtil2.show(getActivity(), response.message);
		}
	}

	/**
	 * Any tagged response belongs to another requester and is dropped.
	 */
	@Override
	public void onStadiumList(StadiumListResponse response) {
		if (response.getTag() != null) return;

		// A non-empty page replaces the list in either mode. An empty next page keeps the list; an
		// empty reload clears it.
		if (response.getStadiums() != null && response.getStadiums().size() != 0) {

			if (loadMode == 0) {
				stadiumList.clear();
			}

			if (loadMode == 1) {
				stadiumList.clear();
			}
			stadiumList.addAll(response.getStadiums());
			
		} else {
			if (loadMode == 1) {
				resetOnLoad = false;
			} else {
				stadiumList.clear();

				refreshStadiums(stadiumList);
			}
		}

		// update city list
		List<String> cityNameList = response.getCityNames();
		// The shared static city list is replaced wholesale; getCityNames is iterated without a
		// null check.
		BallParkFragment.cityList.clear();
		for (int i = 0; i < cityNameList.size(); i ++) {
			BallParkFragment.cityList.add(cityNameList.get(i));
		}

		refreshStadiums(stadiumList);
	}

	/**
	 * -1 yields ""; from 1000 up, kilometres rounded to one decimal (1234 → round(12.34)=12 →
	 * "1.2km", 1250 → "1.3km"); below that, metres ("850m").
	 */
	public String formatDistance(int distance) {
		if (distance == -1) {
			return "";
		} else if (distance >= 1000) {
			return (Math.round(distance / 100d) / 10d) + "km";
		} else {
			return distance + "m";
		}
	}

	/**
	 * Gives EventBus a subscriber method so the register call in onResume succeeds; every event it
	 * receives is ignored.
	 */
	public void onEvent(Object ob) {
	}
}
