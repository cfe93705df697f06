/*
 * Implements a search screen over the user's own videos that remembers recent keywords as
 * prefix-numbered keys in SearchHistoryStore. onCreate builds the views, starts a one-shot AMap
 * location request, loads the history list and optionally pre-fills a keyword from the launching
 * intent. Every text change or Enter press sends a search through LikePresenter. The result
 * arrives as an EmptyEvent in onVideosLoaded, which replaces the result list and, for a non-empty
 * result, rewrites the stored history so the current keyword comes first. EventBus registration is
 * tied to onResume/onPause, so results only arrive while the screen is in the foreground.
 */
package com.zallenia.reee.activity;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zallenia.reee.R;
import com.zallenia.reee.adapter.VideoListAdapter2;
import app.event.EmptyEvent;
import com.zallenia.reee.event.SegmentEvent;
import com.zallenia.reee.fragment.OnVideoSelectListener;
import com.zallenia.reee.presenter.LikePresenter;
import com.zallenia.reee.presenter.callback.ProgressListener;
import com.zallenia.reee.util.SearchHistoryStore;
import com.zallenia.reee.util.VideoLauncher;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.Video;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives AMap location callbacks, video taps from the result adapter, and progress updates from
 * VideoListAdapter2 through the handler it is given.
 */
public class SearchMineStadiumActivity extends Activity implements AMapLocationListener, OnVideoSelectListener,ProgressListener{

    /****************************** 控件 *************************************/
    //搜索框
    EditText searchInput = null;
    //clear text
    private Button clearTextButton = null;
    //x icon
    LinearLayout clearIcon = null;
    //历史关键字列表
    private ListView historyList;
    //关键字列表的适配器
    private HistoryAdapter  historyAdapter;
    //打开播放器
    private OnVideoSelectListener fragmentListener;
    //返回
    private TextView backButton;
    //取消(iphone style)
    private ImageView cancelIcon;
    /**
     * Hidden and replaced by keywordText when the screen is started with a non-empty keyword.
     */
    private LinearLayout searchHintLayout;

    /**
     * Shows the keyword passed in the launch intent.
     */
    private TextView keywordText;
    //历史关键字为空时的提示文字
    private TextView historyEmptyView;
    //搜索结果
    ListView resultList;
    //搜索结果适配器
    VideoListAdapter2 resultAdapter;
    //结果显示控件
    LinearLayout resultContainer;
    //搜索结果空
    private TextView resultEmptyView;
    //空关键字
    LinearLayout noKeywordLayout;
    /****************************** 变量 *************************************/
    //布局填充器
    LayoutInflater inflater;
    //追踪器
    LikePresenter tracker;
    //历史关键字
    ArrayList<String> historyKeywords = new ArrayList<String>();
    //关键字
    String keyword = "";
    //搜索结果数据源
    private ArrayList<Video> videos = new ArrayList<Video>();
    //缓存用户地理位置
    private double[] location = null;
    //定位类
    private LocationManagerProxy locationManager;
    //分页标签
    private int offset = 0;
    //历史存储类
    private SearchHistoryStore historyStore;
    /**
     * Number of stored keys beginning with "m", recounted by each refreshHistory; onVideosLoaded
     * compares it with 9 to choose between plain insertion and eviction.
     */
    private int historyCount = -1;
    /**
     * Stored history keys sorted as strings, so "m0..." comes before "m1..."; historyKeywords
     * holds the same entries in the same order with the two-character prefix removed.
     */
    ArrayList<String> historyKeys = new ArrayList<String>();
    //追踪API调用时使用
    String tag = "my";
    /**
     * 第一次输入
     */
    boolean firstTextChange = true;
    /**
     * Set to false in onCreate when a keyword is supplied.
     */
    private boolean showAllResults = true;
    /**
     * Runs on the main thread and receives progress messages from the result adapter.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the progress value and arg2 the row position, which updateProgress uses
            // to find the row.
            int dist = msg.arg1;
            TextView view = (TextView)msg.obj;
            View v = resultList.getChildAt(msg.arg2);
            resultAdapter.updateProgress(resultList, msg.arg2, msg.arg1);
            // Once progress reaches 100 the video list is requested again with these fixed
            // arguments.
            if(dist == 100 ){
                tracker.loadVideos("50", null, "MyVideoListFragment", "page");
            }
        }
    };
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_mine_stadium);
        inflater = LayoutInflater.from(this);
        tracker = new LikePresenter(this);
        historyStore = SearchHistoryStore.getInstance();
        fragmentListener = this;
        // Reads the optional "keyword" extra; an empty or missing value leaves the screen in its
        // no-keyword state.
        Bundle bundle = getIntent().getExtras();
        keyword = bundle.getString("keyword");
        if(!TextUtils.isEmpty(keyword)){
            showAllResults = false;
        }
        // Location is requested before the views are built; onLocationChanged cancels the updates
        // after the first fix.
        requestLocation();
        initView();
        refreshHistory();
        // Setting the text fires the TextWatcher, so a pre-filled keyword starts a search at once;
        // the selection call puts the cursor after the text.
        if(!TextUtils.isEmpty(keyword)){
            searchInput.setText(keyword);
            searchInput.setSelection(searchInput.getText().length());
            searchHintLayout.setVisibility(View.GONE);
            keywordText.setVisibility(View.VISIBLE);
            keywordText.setText(keyword);
        }
        //统计：用户使用该功能的次数
        MobclickAgent.onEvent(getApplicationContext(), "myVideoListSearchBarSearch");
    };

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is resumed before the EventBus registration, and the two are undone in the
        // same order in onPause.
        tracker.onResume();
        // 注册事件
        EventBus.getDefault().register(this);
        //使用该功能的时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        tracker.onPause();
        // Location updates are stopped and the proxy discarded here; requestLocation runs only
        // from onCreate, so no new request is made when the screen resumes.
        if(locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
        //解除事件
        EventBus.getDefault().unregister(this);
        //使用该功能的时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
        // The list is cleared and then dropped, so no history method may run after onDestroy.
        historyKeywords.clear();
        historyKeywords = null;
        fragmentListener = null;
    }
    /**
     * 刷新历史
     */
    private void refreshHistory() {
        // Only keys are read here; the values written by putString are never used to rebuild the
        // list.
        HashMap<String, String> map = (HashMap<String, String>) SearchHistoryStore.prefs.getAll();
        historyKeywords.clear();
        historyCount = 0;
        historyKeys.clear();
        for(Map.Entry<String, String> entry : map.entrySet()){
            // Only keys that start with "m" count as history entries, so other entries in the same
            // preferences are ignored.
            if(entry.getKey().indexOf("m") == 0){
                historyCount ++;
                historyKeys.add(entry.getKey());
            }

        }
        // Sorting puts the "m0" key first, which is why updateHistory and updateHistoryEvicting
        // write the newest keyword under "m0" and the older ones under "m1" and up.
        Collections.sort(historyKeys);

        for(int i = 0;i < historyKeys.size(); i++){
            // Removing the first two characters turns "m3goal" into "goal"; this depends on the
            // index after "m" being one digit.
            historyKeywords.add(historyKeys.get(i).substring(2));
        }
        // historyAdapter must already exist, which is why onCreate calls initView before
        // refreshHistory.
        historyAdapter.notifyDataSetChanged();
    }
    /**
     * 初始化控件
     */
    private void initView() {
        searchInput = (EditText) findViewById(R.id.keyword);
        clearTextButton = (Button) findViewById(R.id.clear_text);
        clearIcon = (LinearLayout) findViewById(R.id.linear_clear);
        searchHintLayout = (LinearLayout) findViewById(R.id.search_hint_layout);
        keywordText = (TextView) findViewById(R.id.keyword_text);
        backButton = (TextView) findViewById(R.id.back_button);
        cancelIcon = (ImageView) findViewById(R.id.cancel_icon);
        // The back text and the cancel icon share this listener and both just close the screen.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        backButton.setOnClickListener(listener);
        cancelIcon.setOnClickListener(listener);
        // Runs for programmatic setText calls too, so pre-filling, choosing a history item and the
        // clear button all pass through here.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //追踪
                keyword = searchInput.getText().toString().trim();//关键字
                // The first change sends the literal type "tag" rather than the tag field ("my"),
                // even when the text is empty.
                if (firstTextChange){
                    //第一次输入关键字
                    logSearch(keyword, "tag");
                    firstTextChange = false;
                }else {
                    // A non-empty keyword searches on every keystroke; an empty one switches back
                    // to the history view without searching.
                    if (!TextUtils.isEmpty(keyword)){
                        logSearch(keyword, tag);
                    }else{
                        noKeywordLayout.setVisibility(View.VISIBLE);
                        resultContainer.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds at least one character.
                if(searchInput.getText().length()> 0){
                    clearIcon.setVisibility(View.VISIBLE);
                }else{
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the text also fires the TextWatcher, which shows the no-keyword layout again.
        clearTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                searchInput.setSelection(searchInput.getText().length());
                clearIcon.setVisibility(View.GONE);
            }
        });
        // Only the ACTION_DOWN of Enter searches, so a key press does not send the search twice.
        searchInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //点击回车键搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyword = searchInput.getText().toString().trim();//关键字
                    //追踪
                    logSearch(keyword, tag);
                }
                // Returning false lets the EditText handle the key normally as well.
                return false;
            }
        });
        /**
         * 没有输入关键字的界面控件
         */
        noKeywordLayout = (LinearLayout) findViewById(R.id.no_keyword_layout);
        //历史关键字为空
        historyEmptyView = (TextView) findViewById(R.id.list_empty_hint);
        /**
         * 输入关键字的界面控件
         */
        resultContainer = (LinearLayout) findViewById(R.id.result_container);
        //关键字结果为空
        resultEmptyView = (TextView) findViewById(R.id.result_empty_hint);
        /**
         * 历史关键字列表
         */
        historyList = (ListView) findViewById(R.id.list_keys);
        historyAdapter = new HistoryAdapter(this);
        historyList.setAdapter(historyAdapter);
        historyList.setEmptyView(historyEmptyView);
        // Tapping a history entry only sets the text; the search itself comes from the
        // TextWatcher.
        historyList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击
                keyword = historyKeywords.get(position);
                searchInput.setText(keyword);
                searchInput.setSelection(searchInput.getText().length());
            }
        });
        /**
         * 搜索结果列表
         */
        resultList = (ListView) findViewById(R.id.list_results);
        // Passing this activity as the listener sends result taps to onVideoSelected, and the
        // handler receives progress messages.
        resultAdapter = new VideoListAdapter2(this, videos , fragmentListener, false, false,handler);
        resultList.setAdapter(resultAdapter);
        resultList.setEmptyView(resultEmptyView);
    }
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 按关键字发起搜索
     */
    public void logSearch(String keyword, String type){
        // The class name passed as the third argument is the same string onVideosLoaded compares
        // with event.type.
        tracker.search(keyword, type, getClass().getName());
    }
    /**
     * 更新历史
     */
    private void updateHistoryEvicting(){
        // Runs once history is full. For a keyword already in the list it renumbers the other
        // entries; for a new keyword it first drops the last, oldest entry. Example: history [a,
        // b, c] and keyword b becomes m1a, m2c plus m0b, which refreshHistory reads back as [b, a,
        // c].
        boolean existedInHistory = false;
        int i = 0;
        for(i = 0;i < historyKeywords.size(); i++){
            if(historyKeywords.get(i).equals(keyword)){
                historyKeywords.remove(i);
                // After the removal the remaining entries are written as "m1"+first, "m2"+second
                // and so on, leaving index 0 free for the current keyword.
                for(int j = 1;j < historyKeywords.size()+1 ; j++){
                    historyStore.putString("m"+j+historyKeywords.get(j-1), "m"+j);
                }
                existedInHistory = true;
                break;
            }
        }
        // A new keyword makes room by discarding the last entry, the oldest because the list is
        // sorted by index.
        if(!existedInHistory){
            //删除最旧的关键字 (历史存储类中及列表中)
            int oldest = historyKeywords.size() - 1;
            // This removal is redundant when called from onVideosLoaded, which has already
            // cleared every history key. The list removal on the next line is what drops the
            // keyword.
            historyStore.remove("m"+oldest+historyKeywords.get(oldest));
            historyKeywords.remove(oldest);
            for(int j = 1;j < historyKeywords.size()+1 ; j++){
                historyStore.putString("m"+j+historyKeywords.get(j-1), "m"+j);
            }
        }
        // The current keyword always gets index 0 and so appears first after the refresh.
        historyStore.putString("m0"+keyword, "m0");
        refreshHistory();
    }
    /**
     * 更新历史
     */
    private void updateHistory(){
        // Same as updateHistoryEvicting but never drops an entry, so the list grows by one for a
        // new keyword. Example: [a, b] with keyword c becomes m1a, m2b, m0c, shown as [c, a, b].
        boolean existedInHistory = false;
        int i = 0;
        for(i = 0;i < historyKeywords.size(); i++){
            if(historyKeywords.get(i).equals(keyword)){
                historyKeywords.remove(i);
                for(int j = 1;j < historyKeywords.size()+1 ; j++){
                    historyStore.putString("m"+j+historyKeywords.get(j-1), "m"+j);
                }
                existedInHistory = true;
                break;
            }
        }
        // Shifts every existing entry up one index, in the order they are now shown.
        if(!existedInHistory){
            for(int j = 1;j < historyKeywords.size()+1 ; j++){
                historyStore.putString("m"+j+historyKeywords.get(j-1), "m"+j);
            }
        }
        historyStore.putString("m0"+keyword, "m0");
        refreshHistory();
    }
    /****************** 定位（不是用来过滤关键字, 只需要高德定位一次即可）*******************/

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
     * Only the first non-null fix is used; updates are removed straight away.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            locationManager.removeUpdates(this);
            Double geoLat = amapLocation.getLatitude();
            Double geoLng = amapLocation.getLongitude();
            location = new double[2];
            // The array holds longitude first and latitude second.
            location[0] = geoLng;
            location[1] = geoLat;
        }
    }
    /**
     * 创建LocationManagerProxy类
     */
    private void createLocationManager(){
        locationManager = LocationManagerProxy.getInstance(this);
    }
    /**
     * 定位（不是用来过滤关键字, 只需要高德定位一次即可）
     */
    private void requestLocation(){
        if(locationManager == null) {
            createLocationManager();
        }
        // Requests AMap's "lbs" provider with at least 1000 ms and 10 m between updates; this
        // activity is the listener.
        locationManager.requestLocationData("lbs", 1000,
                10, this);

    }
    /*************************** 列表展现 ****************************************/
    public void onEvent(Object event){
    }

    /**
     * Filters on the class name so results from searches started elsewhere do not overwrite this
     * list.
     */
    @Override
    public void onVideosLoaded(EmptyEvent event) {

        //只处理本页面发起的搜索结果
        if(getClass().getName().equals(event.type)) {
            //数据源(覆盖方式添加)
            videos.clear();
            // Each event replaces the whole result set instead of adding to it.
            videos.addAll(event.myList);
            //存储关键字
            if(videos.size() > 0 && !TextUtils.isEmpty(keyword)){
                //从有限的历史key值列表中清除所有历史关键字
                for(int i = 0;i < historyKeys.size(); i++){
                    historyStore.remove(historyKeys.get(i));
                }
                // Every stored history key was removed just above, so both branches rebuild the
                // store from historyKeywords, which still holds the old order.
                if(historyCount < 9) {
                    historyCount ++;
                    updateHistory();
                }else{
                    // With nine or more stored keywords the eviction path keeps the size fixed.
                    updateHistoryEvicting();
                }
                // The result view is brought forward only when something was found; an empty
                // result leaves the visible layout as it was.
                noKeywordLayout.setVisibility(View.GONE);
                resultContainer.setVisibility(View.VISIBLE);
            }

            // The list is handed to the adapter again before the refresh, even though it is the
            // same object passed in initView.
            resultAdapter.setList(videos);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteResult(SegmentEvent event) {

    }

    /**
     * Called by VideoListAdapter2 when a result is tapped and hands playback to VideoLauncher.
     */
    @Override
    public void onVideoSelected(Video video, M3u8Video segment, int position) {
        VideoLauncher.play(this, video, segment, position);
    }

}
