/*
 * Shows a pull-to-refresh stadium list enriched with the current user's locally stored visit data,
 * plus a two-step help overlay. Once the view exists and is visible, lazyLoad shows a loading
 * dialog and requests the first page, tagging the request with this class's name. onStadiumList
 * accepts only that tag, refills stadiumList and copies the city names into
 * BallParkFragment.cityList. It then merges visit counts and last-entry values from StadiumDao,
 * sorts, and signals BallParkFragment's help listener. The static reloadCallback lets other
 * classes reopen the overlay, whose second step hands control to MainActivity.helpCallback.
 */
package com.zallenia.reee.fragment;

import android.location.Location;
import com.umeng.analytics.MobclickAgent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zallenia.reee.R;
import com.zallenia.reee.activity.MainActivity;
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
import app.database.StadiumDao;
import app.user.UserStore;
import app.util.LoadingDialog;
import app.util.EnterTimesComparator;
import app.media.video.ToastUtil2;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.model.StadiumForDB;
import com.zallenia.reee.model.network.FindStadiumPara;
import com.zallenia.reee.view.LoadMoreCallback;
import com.zallenia.reee.view.LoadMoreListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SortByHotFragment extends LazyFragment implements View.OnClickListener,
        AMapLocationListener, StadiumListCallback, ResultCallback, ErrorCallback , LoadMoreCallback {


    public static PopupWindow popupWindow;
    /**
     * Static and replaced in every onCreate, so it reaches the most recently created instance,
     * whose view must exist.
     */
    public static ReloadCallback reloadCallback;

    private StadiumPresenter2 stadiumPresenter;
    private ActionPresenter actionPresenter;
    private SignPresenter signPresenter;

    private LocationManagerProxy locationManager;

    private LoadMoreListView loadMoreListView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Created in onCreate, shown by lazyLoad before the first load, hidden by a matching
     * onStadiumList or by onError.
     */
    private LoadingDialog loadingDialog;

    private HotAdapter hotAdapter;

    ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();
    private boolean resetOnLoad = true;
    /**
     * Passed unchanged into every request.
     */
    double[] location = null;
    /**
     * Offset sent with each request: 0 for a reload, the list size for a next page.
     */
    private int stadiumCount;
    // 0 = reload from the start, 1 = load the next page
    private int loadMode = 0;

    private int lastCityIndex = -1;
    private int lastSortIndex = -1;

    /**
     * Created in onCreate and used by applyUserStats to order stadiumList.
     */
    private EnterTimesComparator stadiumSortComparator = null;

    ArrayList<String> cityNames = new ArrayList<String>();

    // help
    FrameLayout helpOverlay;
    /**
     * Step 0 shows image one, step 1 image two.
     */
    ImageView helpImageOne, helpImageTwo;
    /**
     * Never reset, so once the overlay has advanced, later showings take the step-1 branch on the
     * first tap.
     */
    int helpStep = 0;

    public static SortByHotFragment newInstance(String title) {
        SortByHotFragment fragment = new SortByHotFragment();
        Bundle args = new Bundle();
        // Same argument key as the distance list uses.
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public SortByHotFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        stadiumPresenter = new StadiumPresenter2(this);
        actionPresenter = new ActionPresenter(this);
        signPresenter = new SignPresenter(this);

        stadiumSortComparator = new EnterTimesComparator();

        // Forwards to this instance's showHelpOverlay.
        reloadCallback = new ReloadCallback() {
            @Override
            public void showHelpOverlay() {
                SortByHotFragment.this.showHelpOverlay();
            }
        };

        // Built from getActivity(), so onCreate runs while the fragment is attached.
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        stadiumPresenter.onResume();
        actionPresenter.onResume();
        signPresenter.onResume();

        // Kept only between onResume and onPause; onEvent is the subscriber method.
        EventBus.getDefault().register(this);

        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        stadiumPresenter.onPause();
        actionPresenter.onPause();
        signPresenter.onPause();

        // Releases location updates if a proxy exists, so none arrive while paused.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;

        EventBus.getDefault().unregister(this);

        MobclickAgent.onPause(getActivity());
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_hot, container, false);
        loadMoreListView = (LoadMoreListView) v.findViewById(R.id.lv_hot);
        loadMoreListView.setOnLoadMoreListener(this);
        hotAdapter = new HotAdapter(this);

        loadMoreListView.setAdapter(hotAdapter);

        helpOverlay = (FrameLayout) v.findViewById(R.id.layout_help_overlay);
        // First tap swaps image one for image two; second tap hides the overlay and calls
        // MainActivity.helpCallback, which must be non-null.
        helpOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (helpStep) {
                    case 0:
                        helpImageOne.setVisibility(View.GONE);
                        helpImageTwo.setVisibility(View.VISIBLE);
                        helpStep++;
                        break;
                    case 1:
                        helpImageTwo.setVisibility(View.GONE);
                        MainActivity.helpCallback.showHelpOverlay();
                        helpOverlay.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Looked up after the click listener is attached, which works because the listener reads
        // these fields only when tapped.
        helpImageOne = (ImageView) v.findViewById(R.id.img_help_one);
        helpImageTwo = (ImageView) v.findViewById(R.id.img_help_two);

        refreshLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_container_hot);
        refreshLayout.setLastUpdateTimeRelateObject(this);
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

        // No permission check gates this list, so lazyLoad runs immediately.
        viewCreated = true;
        lazyLoad();

        return v;
    }

    /**
     * With 20 stadiums loaded, a next-page request sends offset "20"; a reload sends "0". No page
     * size is passed.
     */
    public void updateStadiumList(double[] location, int loadMode) {
        this.loadMode = loadMode;
        if (loadMode == 0) {
            resetOnLoad = true;
            stadiumCount = 0;
        } else {
            stadiumCount = stadiumList.size();
        }
        // The tag is this class's name, the same expression onStadiumList compares against.
        stadiumPresenter.findStadiums(new FindStadiumPara(location, null,
                String.valueOf(stadiumCount)), BallParkFragment.cityName, getClass().getName());
    }

    /**
     * Ends the pull-down spinner and, for a next page, the footer.
     */
    private void refreshStadiums(ArrayList<Stadium> stadiumList) {
        hotAdapter.notifyDataSetChanged();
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
        if (viewCreated && userVisible) {
            MobclickAgent.onPageStart("发现");
            if (stadiumList == null || stadiumList.size() == 0) {
                loadingDialog.showLoading();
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

    @Override
    public void onLoadMore() {
        loadMoreListView.loadMoreComplete();
    }

    @Override
    public void onError(ResponseEvent errorResponse) {
        loadingDialog.hideLoading();
        refreshLayout.refreshComplete();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }





    @Override
    public void onResult(ActionResponse response) {
        if (userVisible == false) return;
        if (response.code == 1) {
            if ("favorite".equals(response.getType()) || "sign".equals(response.getType())) {
                if (lastSortIndex != -1 && lastCityIndex != -1) {
                    Stadium stadium = (Stadium) hotAdapter.getItem(lastSortIndex);

                    lastSortIndex = -1;
                    lastCityIndex = -1;
                }
            }
            hotAdapter.notifyDataSetChanged();
            ToastUtil2.show(getActivity(), "操作成功");
            EventBus.getDefault().post(new RefreshEvent());
        } else if (response.code == 0) {
            ToastUtil2.show(getActivity(), response.message);
        }
    }

    @Override
    public void onStadiumList(StadiumListResponse response) {
        // Only responses carrying this class's tag are handled; the dialog stays visible for
        // others.
        if (!this.getClass().getName().equals(response.getTag())) {
            return;
        }

        loadingDialog.hideLoading();

        // A non-empty page replaces the list. An empty next page keeps it; an empty reload clears
        // it.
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

        List<String> cityNameList = response.getCityNames();
        // Replaces the shared static city list; getCityNames must not be null.
        BallParkFragment.cityList.clear();
        for (int i = 0; i < cityNameList.size(); i ++) {
            BallParkFragment.cityList.add(cityNameList.get(i));
        }
        // Runs before refreshStadiums so the adapter is notified after merging and sorting.
        applyUserStats();

        refreshStadiums(stadiumList);

        // show help overlay
        BallParkFragment.helpListener.show();
    }

    /**
     * Copies the current user's regular-visit counts and most recent entries onto matching
     * stadiums by id, then sorts. Requires UserStore.getUser() to be non-null. Either map may be
     * null, which skips that field.
     */
    private void applyUserStats() {
        String userID = UserStore.getUser().get_id();
        HashMap<String, StadiumForDB> regularMap = StadiumDao.queryTopByEnterTimes(userID);
        HashMap<String, StadiumForDB> lastEnterMap = StadiumDao.queryRecentByLastEnter(userID);
        for (int i = 0; i < stadiumList.size(); i++) {
            Stadium stadium = stadiumList.get(i);
            // Stadiums with no entry in a map keep whatever value they already had.
            if (regularMap != null && regularMap.containsKey(stadium.get_id())) {
                stadium.setEnterTimes(regularMap.get(stadium.get_id()).getRegular());
            }
            if (lastEnterMap != null && lastEnterMap.containsKey(stadium.get_id())) {
                stadium.setLastEnter(lastEnterMap.get(stadium.get_id()).getRecent());
            }
        }
        // Sorting in place after the merge lets the comparator see the updated values; this
        // happens on every accepted response.
        Collections.sort(stadiumList, stadiumSortComparator);

    }


    /**
     * Lets EventBus register this fragment; received events are ignored.
     */
    public void onEvent(Object ob) {
    }

    /**
     * Needs helpOverlay from onCreateView; it neither resets helpStep nor hides image two.
     */
    public void showHelpOverlay() {
        helpOverlay.setVisibility(View.VISIBLE);
        helpImageOne.setVisibility(View.VISIBLE);
    }
}
