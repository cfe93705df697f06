/*
 * Runs a stadium search screen: every edit of the search box records a statistics event and asks
 * StadiumPresenter2 for stadiums near the last location fix, and the tagged StadiumListCallback
 * response fills the result list. A search sent with Enter or picked from history that returns
 * stadiums is saved in SearchHistoryStore, one preference key per entry made of "h", a single
 * index digit and the keyword, with index 0 the newest and at most ten kept. loadHistory rebuilds
 * the history list from those keys after every change. The location comes from one AMap fix kept
 * as longitude then latitude, and location updates, the presenter, EventBus and analytics follow
 * onResume, onPause and onDestroy. showWebPopup shows a page in a popup that dims the screen while
 * open.
 */
package com.zallenia.reee.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zallenia.reee.R;
import com.zallenia.reee.event.StadiumListResponse;
import com.zallenia.reee.presenter.StadiumPresenter2;
import com.zallenia.reee.presenter.callback.StadiumListCallback;
import com.zallenia.reee.statistic.StatProxy;
import app.util.NavigationWebViewClient;
import com.zallenia.reee.util.SearchHistoryStore;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.model.network.FindStadiumPara;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts both as the AMap location listener and as the StadiumListCallback handed to
 * StadiumPresenter2.
 */
public class SearchStadiumActivity extends Activity implements AMapLocationListener, StadiumListCallback {

    LayoutInflater inflater;

    EditText searchInput = null;
    private Button clearButton = null;
    LinearLayout clearContainer = null;
    /**
     * Saved keywords, newest first, in the order of the sorted keys; the history item click reads
     * it by list position.
     */
    ArrayList<String> historyItems = new ArrayList<String>();

    /**
     * Trimmed text of the search box; it is also part of the tag that ties a response to its
     * query.
     */
    String keyword = "";

    ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();

    /**
     * Longitude at index 0, latitude at index 1; null until the first AMap fix, so earlier
     * searches send null.
     */
    double[] location = null;
    private int page = 0;
    private StadiumResultAdapter resultAdapter;
    private ListView resultList;

    private SearchHistoryStore historyStore;
    private ListView historyList;
    private TextView historyEmptyView;
    private TextView resultEmptyView;
    private ImageView backIcon;
    private TextView cancelText;
    LinearLayout hintLayout;
    LinearLayout resultLayout;

    /**
     * Number of history keys found by the last loadHistory; onStadiumList compares it with 10 to
     * choose between growing and trimming the history.
     */
    private int historyCount = -1;
    /**
     * Full preference keys of the history; onStadiumList removes each of them before the history
     * is written back.
     */
    private ArrayList<String> historyKeys = new ArrayList<String>();

    private StadiumPresenter2 presenter;

    private LocationManagerProxy locationManager;

    private HistoryAdapter2 historyAdapter;

    /**
     * True only after the query was submitted with the Enter key, so that results for keywords
     * still being typed are not kept in the history.
     */
    private boolean submitted = false;

    /**
     * Reused for each statistics record: cleared, then filled with searchKey and the keyword.
     */
    ArrayList<String> statsParams = new ArrayList<String>();
    /**
     * The first entry of each record passed to StatProxy.onRecordEvent, followed by the keyword.
     */
    public static String searchKey = "searchStadium";

    /**
     * greenrobot EventBus rejects register for a subscriber without an onEvent method, so this
     * catch-all receives every posted event and ignores it.
     */
    public void onEvent(Object o){

    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_stadium);

        inflater = LayoutInflater.from(this);
        presenter = new StadiumPresenter2(this);
        historyStore = SearchHistoryStore.getInstance();

        // Starts the AMap request; searches made before a fix arrives carry a null location.
        startLocationUpdates();

        // initView creates historyAdapter, which loadHistory notifies, so it has to run first.
        initView();

        loadHistory();

        MobclickAgent.onEvent(getApplicationContext(), "stadiumSearch");
    }

    @Override
    public void onResume(){
        super.onResume();
        presenter.onResume();
        // Registered only while the activity is in the foreground; onPause unregisters it.
        EventBus.getDefault().register(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        presenter.onPause();

        // Updates are removed and the proxy destroyed, and the field is cleared so onDestroy does
        // not destroy it a second time.
        if(locationManager != null){
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;

        EventBus.getDefault().unregister(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(locationManager != null){
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;

        historyItems.clear();
        historyItems = null;
    }

    /**
     * Rebuilds the history from the preference keys alone; values are never read. Example: keys
     * "h1Park" and "h0Arena" sort to "h0Arena", "h1Park", giving Arena then Park.
     */
    private void loadHistory(){

        HashMap<String, ?> hs = (HashMap<String, ?>) SearchHistoryStore.prefs.getAll();
        historyItems.clear();
        historyCount=0;
        historyKeys.clear();
        //确定历史地点个数，并记录key值
        for(Map.Entry<String, ?> entry : hs.entrySet()) {
            // indexOf returns 0 only when the key starts with "h"; other keys in the same
            // preferences are skipped.
            if(entry.getKey().indexOf("h") != 0) continue;
            historyCount++;
            historyKeys.add(entry.getKey());
        }
        // Plain string order works because the index is a single digit from 0 to 9, which decides
        // the order before the keyword is compared.
        Collections.sort(historyKeys);
        for(int i=0;i<historyKeys.size();i++){
            // substring(2) drops "h" and the one index digit.
            historyItems.add(historyKeys.get(i).substring(2));
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void initView() {

        cancelText = (TextView) findViewById(R.id.cancel);
        backIcon = (ImageView) findViewById(R.id.iv_back);

        // One listener serves both the cancel text and the back icon; either closes the screen.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };

        cancelText.setOnClickListener(onClickListener);
        backIcon.setOnClickListener(onClickListener);

        searchInput = (EditText) findViewById(R.id.search_input);
        clearButton = (Button) findViewById(R.id.cancel_button);
        clearContainer = (LinearLayout) findViewById(R.id.clear_button_container);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit records the keyword for statistics and fires a new search. An empty
                // query only switches back to the hint view. Only a changed keyword is no longer the
                // submitted one; the new line the Enter key adds leaves it as it was.
                if(!searchInput.getText().toString().trim().equals(keyword)){
                    submitted = false;
                }
                keyword = searchInput.getText().toString().trim();

                if(!TextUtils.isEmpty(keyword)){
                    //记录
                    statsParams.clear();
                    statsParams.add(searchKey);
                    statsParams.add(keyword);
                    StatProxy.onRecordEvent(statsParams);

                    // A request goes out on every keystroke; the tag check in onStadiumList drops
                    // replies for keywords no longer in the box.
                    searchStadiums(location, 0);
                }else{
                    hintLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows while the box holds any text, spaces included, even when
                // the trimmed keyword is empty.
                if(searchInput.getText().length()>0){
                    clearContainer.setVisibility(View.VISIBLE);
                }else{
                    clearContainer.setVisibility(View.GONE);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text runs onTextChanged with an empty keyword, which shows the hint
                // layout again.
                searchInput.setText("");
                searchInput.setSelection(searchInput.getText().length());
                clearContainer.setVisibility(View.GONE);
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int code, KeyEvent keyEvent) {
                // Only the key-down half of Enter searches, so one press sends one request;
                // submitted is set first so that its response can enter the history.
                if (code == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    keyword = searchInput.getText().toString().trim();
                    submitted = true;
                    searchStadiums(location, 0);
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });

        hintLayout = (LinearLayout) findViewById(R.id.hint_container);
        historyEmptyView = (TextView) findViewById(R.id.no_history);
        resultLayout = (LinearLayout) findViewById(R.id.result_container);
        resultEmptyView = (TextView) findViewById(R.id.no_stadiums);

        //历史场地列表
        historyList = (ListView) findViewById(R.id.search_history);
        historyAdapter = new HistoryAdapter2(this);
        historyList.setAdapter(historyAdapter);
        historyList.setEmptyView(historyEmptyView);

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Setting the text triggers onTextChanged, which runs the search for this history
                // entry, kept in the history as a submitted one.
                keyword = historyItems.get(i);
                submitted = true;
                searchInput.setText(keyword);
                searchInput.setSelection(searchInput.getText().length());
            }
        });

        resultList = (ListView) findViewById(R.id.search_result);
        resultAdapter = new StadiumResultAdapter(this);
        resultList.setAdapter(resultAdapter);
        resultList.setEmptyView(resultEmptyView);
    }

    /**
     * The switch has no cases, so any click routed here does nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }

    public void searchStadiums(double[] location, int layoutId) {
        // "20" is the page size. The class name and keyword are passed as the tag so that
        // onSearchResult can ignore responses addressed to other screens or to earlier queries.
        presenter.findStadiums(new FindStadiumPara(location, "20", String.valueOf(page)), keyword, getClass().getName() + keyword);
    }

    /**
     * Example: with keyword "park", a response tagged with this class name plus "park" passes,
     * while a late reply for "par" is ignored and the list keeps its rows.
     */
    @Override
    public void onStadiumList(StadiumListResponse resp) {
        // Only responses tagged with this class's name and the current keyword are handled.
        if((getClass().getName() + keyword).equals(resp.getTag())){
            // The rows are replaced by the response, not appended to.
            stadiumList.clear();
            stadiumList.addAll(resp.getStadiums());
            // A search is saved to history only when it was submitted, returned at least one
            // stadium and the keyword is not empty.
            if(stadiumList.size()>0 && !TextUtils.isEmpty(keyword)){
              if(submitted){

                //删除旧的key
                for(int i=0;i<historyKeys.size();i++){
                    // Every old key goes before the push methods write the history back under
                    // shifted indices, so no keyword keeps a stale key.
                    historyStore.remove(historyKeys.get(i));
                }

                // Below ten entries the history grows by one; at ten the oldest is dropped unless
                // the keyword is already present.
                if(historyCount<10){
                    historyCount++;
                    pushHistory();
                }else{
                    pushHistoryTrimmed();
                }
              }
                hintLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
            }
            resultAdapter.notifyDataSetChanged();
        }
    }

    /*
    如果记录为空或者搜索词不在历史记录，放到第一个位置，其他顺延
     */
    private void pushHistoryTrimmed(){
        // Rewrites a full history of ten with the keyword at h0. If the keyword sits at position
        // 4, it is taken out and the other nine are written as h1 to h9; otherwise the entry at
        // position 9 is dropped and positions 0 to 8 become h1 to h9.
        boolean applied = false;
        //如果记录包含该地名，仅修改相对位置（仅修改key），删除记录项
        for(int i=0;i<historyItems.size();i++){
            if(historyItems.get(i).equals(keyword)){
                historyItems.remove(i);
                for(int j=1;j<historyItems.size()+1;j++){
                    String item = historyItems.get(j-1);
                    historyStore.putString("h"+j+item, "h"+j);
                }
                applied = true;
                break;
            }
        }

        //删除第十个，增加第一个
        if(!applied){
            // get(9) needs ten entries, which holds because this runs only when historyCount is at
            // least 10.
            historyStore.remove("h9"+historyItems.get(9));
            historyItems.remove(9);
            for(int j=1;j<historyItems.size()+1;j++){
                String item = historyItems.get(j-1);
                historyStore.putString("h"+j+item, "h"+j);
            }
        }

        // The keyword always takes index 0, so it sorts first in loadHistory.
        historyStore.putString("h0"+keyword, "h0");
        // Reloads to refresh historyItems, historyKeys and historyCount from the rewritten keys.
        loadHistory();
    }

    /**
     * Example: with history Arena, Park and keyword Park, Park is taken out, Arena becomes h1 and
     * Park h0; with keyword Hall, Arena and Park become h1 and h2 and Hall becomes h0.
     */
    private void pushHistory(){
        boolean applied = false;
        //如果记录包含该地名，仅修改相对位置（仅修改key），删除记录项
        for(int i=0;i<historyItems.size();i++){
            if(historyItems.get(i).equals(keyword)){
                historyItems.remove(i);
                for(int j=1;j<historyItems.size()+1;j++){
                    String item = historyItems.get(j-1);
                    historyStore.putString("h"+j+item, "h"+j);
                }
                historyStore.putString("h0"+keyword, "h0");
                applied = true;
                break;
            }
        }
        //如果记录不包含该地名，顺延
        if(!applied){
            for(int j=1;j<historyItems.size()+1;j++){
                String item = historyItems.get(j-1);
                historyStore.putString("h"+j+item, "h"+j);
            }
            historyStore.putString("h0"+keyword, "h0");
        }

        loadHistory();
    }

    /**
     * Plain Location callback of the listener interface; only AMapLocation fixes are used.
     */
    @Override
    public void onLocationChanged(Location location) {
        return;
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    //接收位置信息
    public void onLocationChanged(AMapLocation loc) {
        if(loc != null){
            // Updates stop after the first non-null fix, so location holds that one fix.
            locationManager.removeUpdates(this);
            Double geoLat = loc.getLatitude();
            Double geoLng = loc.getLongitude();
            location = new double[2];
            location[0] = geoLng;
            location[1] = geoLat;
        }
    }

    private void initLocationManager(){
        locationManager = LocationManagerProxy.getInstance(this);
    }

    private void startLocationUpdates(){
        if(locationManager == null){
            initLocationManager();
        }
        // The numbers are the minimum time in milliseconds and distance in meters between updates.
        locationManager.requestLocationData("lbs", 1000, 10, this);
    }

    /**
     * Shows url in a focusable popup centred over parent's window and dims this activity until the
     * popup is dismissed.
     */
    final void showWebPopup(View parent, String url) {

        LayoutInflater inflater = getLayoutInflater();

        View layout = inflater.inflate(R.layout.popup_web, null);

        WebView webView = (WebView)layout.findViewById(R.id.webView);
        // JavaScript is on and navigation goes through NavigationWebViewClient; wide viewport and
        // overview mode scale the page to the view's width, and no cache makes each opening load
        // the page from the network.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new NavigationWebViewClient(this));
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 渲染的模式
        webView.getSettings().setUseWideViewPort(true);// 调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 0 is a fully transparent color, so the popup layout shows behind the page.
        webView.setBackgroundColor(0);
        webView.loadUrl(url);


        // The true argument makes the popup focusable, so it takes key input such as Back.
        popupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A PopupWindow needs a background drawable, here transparent, to close on outside touches
        // and Back on older Android releases.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);


        // Alpha 0.4 dims the whole activity window while the popup is up; the dismiss listener
        // sets it back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        popupWindow.setTouchable(true);

        // Returning false passes every touch on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

    }
    /**
     * Static, so every instance of this activity shares one reference, replaced by each
     * showWebPopup call.
     */
    public static PopupWindow popupWindow;
}
