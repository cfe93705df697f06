/*
 * Shows a pull-to-refresh list of stadiums that the presenter fetches either by heat within a city
 * or by distance from the device location, plus a popup that switches between a city list and two
 * sort options. onCreateView binds views and then runs initData, initListView and initPopupWindow
 * in that order, and loadVisibleData starts the first load once the view exists and is visible.
 * loadStadiums asks the presenter, which answers through onStadiumFound; that method merges or
 * replaces stadiumList, rebuilds the static city list, and calls applyStadiumSort to reorder the
 * list and end the refresh. The chosen city and sort type are saved to SharedPrefs and read back
 * by initData.
 */
package com.zallenia.reee.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.model.StadiumForDB;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import app.ui.adapter.StadiumListAdapter;
import app.ui.adapter.StringChoiceAdapter;
import app.ui.adapter.SpaceItemDecoration;
import app.event.StadiumListEvent;
import app.ui.MyBallParkRefreshHandler;
import app.ui.BasePtrFragment;
import app.presenter.StadiumSearchPresenter;
import app.presenter.view.StadiumFoundView;
import app.util.ScreenUtil;
import app.util.LocationUtil;
import app.util.AnalyticsEvents;
import app.util.TranscodeUploader;
import app.util.LoadingDialog;
import app.util.ViewUtils;
import app.util.EnterTimesComparator;
import app.util.DistanceComparator;
import app.media.video.ToastUtil2;
import app.util.SharedPrefs;
import app.user.UserStore;
import app.database.StadiumDao;
import app.binding.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的球场
 */
@Deprecated
public class MyBallParkFragment extends BasePtrFragment implements View.OnClickListener, StringChoiceAdapter.OnItemSelectListener, StadiumFoundView {
    public String TAG = "MyBallParkFragment";
	
    public View mTopLayout;
    public TextView mTvSortName;
    public TextView tvPermission;
    public ImageView mArrowBlack;
    public LinearLayout mSelectSortType;
    public PtrClassicFrameLayout mPtrFrame;
    public RecyclerView ptr_listview;

    public StadiumSearchPresenter searcher;

    /**
     * Backing list of the adapter, which is built on this same instance in initListView, so it is
     * cleared and refilled in place and never reassigned.
     */
    public ArrayList<Stadium> stadiumList = new ArrayList<>();
    public StadiumListAdapter stadiumAdapter;
    /**
     * 0 means first load or pull refresh, 1 means load more; onStadiumFound reads it to decide
     * between appending and replacing, and whether to end the refresh.
     */
    public int loadType = 0;

    public StringChoiceAdapter dropdownAdapter;

    // 排序和城市
    public LinearLayout cityTabLayout, sortTabLayout;
    public View cityIndicator, sortIndicator;
    public TextView cityTab;
    public TextView sortTab;
    public ListView popupListView;
    public PopupWindow sortPopup;
    /**
     * Static, so every instance shares it; rebuilt on each successful result with "全国" at index 0.
     */
    public static ArrayList<String> citys;
    public int selectedCityIndex;
    /**
     * Highlighted row in the sort tab; it matches sortType because sortOptions lists heat at 0 and
     * distance at 1.
     */
    public int pendingSortIndex;
    public String selectedCity = "";
    public int sortType = 0;//0代表热度，1代表距离
    public DistanceComparator distanceComparator = null;
    public EnterTimesComparator enterTimesComparator = null;
    /**
     * Heat of the last stadium on the last non-empty page, sent as the paging cursor for the next
     * heat page; the first page sends -1 instead.
     */
    public int lastHeat = -1;// getmore时记录

    // 指示标志箭头
    public RotateAnimation arrowExpandAnim;
    public RotateAnimation arrowCollapseAnim;

    // 是否选中城市
    public boolean cityTabSelected = true;
    public ArrayList<String> sortOptions;
    public LoadingDialog loadingHelper;
    /**
     * Set false when a load-more returns nothing, and reset to true by every loadType 0 request.
     */
    public boolean hasMoreData = true;
    public LocationUtil locationHelper;

    // 静态入口：按指定方式加载球场列表
    public static void requestLoad(MyBallParkFragment fragment, int loadType) {
        fragment.loadStadiums(loadType);
    }

    /**
     * Must run after initListView, because the dismiss listener plays arrowCollapseAnim, which is
     * created there.
     */
    public final void initPopupWindow() {
        View popupView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dropdown_item, null);

        popupListView = (ListView) popupView.findViewById(R.id.listView1);
        cityIndicator = popupView.findViewById(R.id.cityIndicator);
        sortIndicator = popupView.findViewById(R.id.sortIndicator);
        cityTab = (TextView) popupView.findViewById(R.id.cityTab);
        sortTab = (TextView) popupView.findViewById(R.id.sortTab);

        cityTabLayout = (LinearLayout) popupView.findViewById(R.id.cityTabLayout);
        sortTabLayout = (LinearLayout) popupView.findViewById(R.id.sortTabLayout);

        cityTabLayout.setOnClickListener(this);
        sortTabLayout.setOnClickListener(this);

        // Popup height is the space under the action bar and search view, for example 1920 screen
        // minus 60 status bar minus 144 minus 120 gives 1596 pixels.
        int heightPixels = (int) (ScreenUtil.getScreenHeight(getActivity()) -
                ScreenUtil.getStatusBarHeight(getActivity()) -
                getActivity().getResources().getDimension(R.dimen.actionbar_height) -
                getActivity().getResources().getDimension(R.dimen.searchview_height));

        sortPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, heightPixels, false);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setFocusable(false);
        // The background drawable lets touches outside the popup dismiss it.
        sortPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPopup.setAnimationStyle(R.style.popup_from_top);

        // on click dismiss
        popupView.setOnClickListener(v -> sortPopup.dismiss());
        // on dismiss listener
        sortPopup.setOnDismissListener(() -> mArrowBlack.startAnimation(arrowCollapseAnim));
    }

    /**
     * Uses mSelectSortType, ptr_listview and mTvSortName, so ButterKnife must have bound the views
     * first.
     */
    public final void initListView(View view) {
        StatusBarUtil.fitStatusBar(getActivity(), view.findViewById(R.id.statusBarView));

        // 下拉菜单点击
        mSelectSortType.setOnClickListener(this);

        ptr_listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        ptr_listview.addItemDecoration(new SpaceItemDecoration((int)getResources().getDimension(R.dimen.main_space_height)));
        stadiumAdapter = new StadiumListAdapter(getActivity(), stadiumList);
        ptr_listview.setAdapter(stadiumAdapter);
        // 设置筛选排序信息
        StringBuilder sb = new StringBuilder();
        // Label reads the city, or "全国" when no city is set, followed by the sort name.
        sb.append(TextUtils.isEmpty(selectedCity) ? "全国" : selectedCity).append("  ")
                .append(sortType == 0 ? "按热度" : "按距离");
        ViewUtils.setText(mTvSortName, sb.toString());

        //设置下拉刷新
        initPtrFrame(view);

        // 初始化动画
        arrowExpandAnim = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        arrowExpandAnim.setFillAfter(true);
        arrowExpandAnim.setDuration(200);
        arrowExpandAnim.setInterpolator(new AccelerateInterpolator());

        arrowCollapseAnim = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        arrowCollapseAnim.setFillAfter(true);
        arrowCollapseAnim.setDuration(200);
        arrowCollapseAnim.setInterpolator(new AccelerateInterpolator());
    }

    public final void initPtrFrame(View view) {
    	//下拉加载
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.mPtrFrame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new MyBallParkRefreshHandler(this));
    }

    /**
     * For heat sort, copies the local enter count and last-enter value from StadiumDao, matched by
     * stadium id, onto each loaded stadium before sorting with EnterTimesComparator; distance sort
     * uses DistanceComparator alone.
     */
    public final void applyStadiumSort() {
        if (sortType != 1) {
            // 按进场次数排序
            if(UserStore.getUser()==null||UserStore.getUser().get_id()==null){
            	// Without a signed-in user id this returns before sorting, before the empty-list
            	// message and before refreshComplete.
            	return;
            }
            String _id = UserStore.getUser().get_id();
            HashMap<String, StadiumForDB> regularTops = StadiumDao.queryTopByEnterTimes(_id);
            HashMap<String, StadiumForDB> recentLastEnters = StadiumDao.queryRecentByLastEnter(_id);
            for (int i = 0; i < stadiumList.size(); i++) {
                Stadium stadium = stadiumList.get(i);
                if (regularTops != null && regularTops.containsKey(stadium.get_id())) {
                    stadium.setEnterTimes(regularTops.get(stadium.get_id()).getRegular());
                }
                if (recentLastEnters != null && recentLastEnters.containsKey(stadium.get_id())) {
                    stadium.setLastEnter(recentLastEnters.get(stadium.get_id()).getRecent());
                }
            }
            Collections.sort(stadiumList, enterTimesComparator);
        } else {
            Collections.sort(stadiumList, distanceComparator);
        }

        // An empty result shows the no-data text in tvPermission.
        if (stadiumList.size() == 0)
        {
            tvPermission.setText(getResources().getString(R.string.str_ball_park_nodata_district));
            tvPermission.setVisibility(View.VISIBLE);
        }
        // The adapter gets the sort type so it can show or hide distances.
        stadiumAdapter.setDistanceVisibility(sortType);
        mPtrFrame.refreshComplete();
    }

    /**
     * Acts on whichever tab is active: a city pick or a sort pick each saves the choice, reloads
     * from the start, logs analytics, and then the label is refreshed and the popup closed.
     */
    @Override
    public void onItemSelected(int position) {
        StringBuilder sb = new StringBuilder();
        if (cityTabSelected) {
            selectedCity = (String) dropdownAdapter.getItem(position);
            // Position 0 is "全国" and is stored as an empty string, meaning no city filter.
            selectedCity = position == 0 ? "" : selectedCity;
            ArrayList<String> eventParams = new ArrayList<>();
            eventParams.add("ChooseCityActivity");
            eventParams.add(TextUtils.isEmpty(selectedCity)?"全国":selectedCity);
            StatProxy.onRecordEvent(eventParams);
            
            loadStadiums(0);//选定城市后，重新加载内容
            selectedCityIndex = position;
            SharedPrefs.getInstance().putString("searchStadiumByCity", selectedCity);
            Map<String, String> maps = new HashMap<>();
            maps.put("城市名", selectedCity);
            MobclickAgent.onEvent(getActivity(), "stadiumCitySelect", maps);// 选择城市数据统计
            AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.cityScreening);//城市筛选

        } else {
            pendingSortIndex = position;
            // 0代表热度，1代表距离
            sortType = pendingSortIndex == 0 ? 0 : 1;
            SharedPrefs.getInstance().putInt("searchStadiumBySort", sortType);
            loadStadiums(0);

            Map<String, String> maps = new HashMap<>();
            maps.put("排序名", (String) dropdownAdapter.getItem(position));
            MobclickAgent.onEvent(getActivity(), "stadiumCitySelect", maps);// 选择排序数据统计
            AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.sorting);//排序
        }
        sb.append(!TextUtils.isEmpty(selectedCity) ? selectedCity : "全国").append("  ").append(sortType == 0 ? "按热度" : "按距离");
        ViewUtils.setText(mTvSortName, sb.toString());

        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
    }

    /**
     * Restores the saved city and sort type, then creates the presenter, comparators, option
     * lists, loading dialog and location helper that later calls depend on.
     */
    public final void initData() {
        selectedCity = SharedPrefs.getInstance().getString("searchStadiumByCity");// 查询缓存城市
        sortType = SharedPrefs.getInstance().getInt("searchStadiumBySort");// 查询缓存排序
        // Valid because sort options and sort types share indexes.
        pendingSortIndex = sortType;

        // 初始化查询
        searcher = new StadiumSearchPresenter(this);
        enterTimesComparator = new EnterTimesComparator();
        distanceComparator = new DistanceComparator();

        sortOptions = new ArrayList<>();
        sortOptions.add("按热度排序");
        sortOptions.add("按距离排序");

        citys = new ArrayList<>();
        loadingHelper = new LoadingDialog(getActivity());

        locationHelper = LocationUtil.getInstance();
        locationHelper.requestPermissionAndLocate(getActivity(),false);
    }

    /**
     * Loads only when the view exists, the page is visible and the list is empty, so coming back
     * to a filled tab does not fetch again.
     */
    @Override
    public void loadVisibleData() {
        if (isViewCreated){
	        if (isVisibleToUser) {
	            if (stadiumList == null || stadiumList.size() == 0) {
	                loadingHelper.showLoading();
	                loadStadiums(0);
	            }
	        }
        }
    }

    /**
     * The expand animation plays even when this click closes the popup; the dismiss listener then
     * plays the collapse. updateTabs runs after every click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mSelectSortType:// 点击筛选
                mArrowBlack.startAnimation(arrowExpandAnim);
                if (!sortPopup.isShowing()) {
                    sortPopup.showAsDropDown(v);
                } else {
                    sortPopup.dismiss();
                }
                break;
            case R.id.cityTabLayout:// 按城市筛选
                cityTabSelected = true;
                break;
            case R.id.sortTabLayout:// 按排序按键
                cityTabSelected = false;
                break;
        }

        updateTabs();
    }

    /**
     * Flips each tab's indicator, text color and background with cityTabSelected, then rebuilds
     * the list adapter with the active tab's items and highlighted index.
     */
    public final void updateTabs() {
        // 是否显示下划线
        cityIndicator.setVisibility(cityTabSelected ? View.INVISIBLE : View.VISIBLE);
        sortIndicator.setVisibility(cityTabSelected ? View.VISIBLE : View.INVISIBLE);

        // 设置文字颜色
        cityTab.setTextColor(Color.parseColor(cityTabSelected ? "#999999" : "#000000"));
        sortTab.setTextColor(Color.parseColor(cityTabSelected ? "#000000" : "#999999"));
        // 设置背景颜色
        cityTabLayout.setBackgroundColor(Color.parseColor(cityTabSelected ? "#ffffff" : "#F3F4F8"));
        sortTabLayout.setBackgroundColor(Color.parseColor(cityTabSelected ? "#F3F4F8" : "#ffffff"));

        // 判断是选中城市还是排序
        dropdownAdapter = new StringChoiceAdapter(getActivity(), cityTabSelected ? citys : sortOptions,
                cityTabSelected ? selectedCityIndex : pendingSortIndex);

        dropdownAdapter.setListener(this);

        // 填充列表
        popupListView.setAdapter(dropdownAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must come before the init calls, and isViewCreated is set last so
        // loadVisibleData cannot load before setup ends.
        View view = inflater.inflate(R.layout.fragment_my_ballpark_layout,
                container, false);
        ButterKnife.bind(this, view);
        initData();
        initListView(view);
        initPopupWindow();

        isViewCreated = true;
        return view;
    }

    /**
     * Page start and end are recorded only after isCreated is true.
     */
    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (!isCreated) {
			return;
		}
        if (isVisibleToUser) {
            StatProxy.onRecordEvent(StatisticModel.getPageStatistic("球场列表页",MyBallParkFragment.class));
            MobclickAgent.onPageStart(AnalyticsEvents.basketballGym);//球场页
		}else{
            MobclickAgent.onPageEnd(AnalyticsEvents.basketballGym);//球场页
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location helper is released and dropped only when the fragment is destroyed.
        locationHelper.onRelease();
        locationHelper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        searcher.onPause();
        // Pairs with the registration in onResume so EventBus never holds the fragment while it is
        // paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        searcher.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Heat search pages by cursor, sending -1 first and then lastHeat. Distance search pages by
     * offset, sending 0 first and then the loaded count, for example 20. The fetchLocation
     * callback runs this method again with the same loadType once a location arrives.
     */
    public final void loadStadiums(int direction) {//0为首次加载或下拉刷新，1为上拉加载更多
        loadType = direction;
        if (loadType == 0) {
        	hasMoreData=true;
        }
        
        // Recreates and resumes the presenter if it is missing.
        if (searcher == null) {
            searcher = new StadiumSearchPresenter(this);
            searcher.onResume();
        }

        if (sortType == 0) {
            // 所有的球场都是 可以根据热度来排序
            if (ptr_listview != null)
                ptr_listview.setVisibility(View.VISIBLE);

            if (tvPermission != null)
                tvPermission.setVisibility(View.GONE);
            
            searcher.searchStadiumListByHeat(selectedCity, loadType == 0 ? -1 : lastHeat);
        } else {
            //得到定位信息
            double[] geo = locationHelper.fetchLocation(getActivity(),() -> {
                loadStadiums(loadType);
            });

            if (geo != null) TranscodeUploader.logInfo(TAG, "球场中：geoLat =" + geo[0] + ";geoLng=" + geo[1]);

            // A null location, or one at exactly (0, 0), counts as no location: the list is
            // hidden, tvPermission is shown and no search is sent.
            ptr_listview.setVisibility(geo != null && (geo[0] != 0 || geo[1] != 0) ? View.VISIBLE : View.GONE);

            tvPermission.setVisibility(geo == null||(geo[0]==0&&geo[1]==0) ? View.VISIBLE : View.GONE);
            if (geo == null) {
                return;
            }

            if(geo[0]==0&&geo[1]==0){return;}

            searcher.searchStadiumListByDistance(
                    (float) geo[0],(float)geo[1],
                    selectedCity, loadType == 0 ? 0 : stadiumList.size());// 查询附近的球场

        }
    }


    // 搜索完成后，将结果更新到列表中。
    @Override
    public void onStadiumFound(StadiumListEvent event) {
        // Code 1 is success. A non-empty page replaces the list, or is appended on load-more, and
        // updates lastHeat from its last item. An empty page clears the list, or on load-more
        // marks hasMoreData false. If selectedCity matches no city name, selectedCityIndex keeps
        // its old value.
        if (event.code == 1) {
            ArrayList<Stadium> versionList = event.getStadiumList();
            boolean isLoadmore = versionList != null && event.getStadiumList().size() != 0;
            if (isLoadmore) {
                versionList = event.getStadiumList();
                // 上拉加载时追加，否则替换
                if (loadType != 1) {
                    stadiumList.clear();
                }

                lastHeat = versionList.get(versionList.size() - 1).getHeat();
                stadiumList.addAll(versionList);
            } else {
                if(loadType==1){
                    //没有更多数据
                    hasMoreData=false;
                }else {
                    stadiumList.clear();
                }
            }
            citys.clear();
            citys.addAll(event.getCitys());
            citys.add(0, "全国");
            // 获得选中城市Index
            for (int i = 0; i < citys.size(); i++) {
                String name = citys.get(i);
                if (selectedCity.equals(name)) {
                    selectedCityIndex = i;
                    break;
                }
            }

            applyStadiumSort();
        } else {
            // On failure the server message is shown as a toast and the list is left unchanged.
            ToastUtil2.show(getActivity(), event.message);
        }
        if (loadType == 0) {
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
        }

        // Runs on success and failure alike, so the dialog shown by loadVisibleData always closes.
        loadingHelper.hideLoading();
    }

    /**
     * Gives the EventBus registration in onResume a subscriber method; events received here are
     * ignored.
     */
    public void onEvent(Object event) {
    	
    }
}
