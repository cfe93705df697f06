/*
 * Displays a web page in a WebView, using the url, title, type, id and ad business type passed as
 * intent extras. onCreate calls initData and then initView, which configures the WebView and loads
 * the url. onPause and onResume forward the lifecycle to the WebView, the latter by reflection.
 * For type 1 pages that have an ad business type, onDestroy reports how many seconds the page
 * stayed open to StatProxy.
 */
package com.zallenia.reee.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.statistic.StatProxy;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.util.NavigationWebViewClient;
import app.binding.StatusBarUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

public class DetialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Defaults to an empty string, but initData overwrites it and the other string fields with
     * whatever the extras hold.
     */
    public String url = "";

    public WebView webView;
    public TextView tvTitle;
    public String title = "";
    public String id = "";
    public String adBizType = "";
    public long pageStartTime;
    public int type;

    public final void initData() {
        url = (String) getIntent().getExtras().get("url");
        title = (String) getIntent().getExtras().get("title");
        // The "type" extra must be present as an Integer, because this cast unboxes it.
        type = (int) getIntent().getExtras().get("type");
        id = (String) getIntent().getExtras().get("id");
        adBizType = (String) getIntent().getExtras().get("adBizEnum");
        if (type == 1){
            // The start time is recorded only for type 1, the only case onDestroy reports.
            pageStartTime = new Date(System.currentTimeMillis()).getTime();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initView() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.activity_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        webView = (WebView) findViewById(R.id.activity_webview);


        WebSettings webSettings = webView.getSettings();

        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());

        //设置 WebViewClient
        webView.setWebViewClient(new NavigationWebViewClient(this));

        // 自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        //打开本地缓存提供JS调用
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Cached copies are used whenever they exist, even stale ones, and the network is used
        // only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 10 × 1024 × 1024 = 10,485,760 bytes.
        settings.setAppCacheMaxSize(10 * 1024 * 1024);
        settings.setAllowFileAccess(false);
        //启用插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // 允许JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detial);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.root_layout));
        initData();
        initView();
        MobclickAgent.onEvent(getApplicationContext(), "stadiumDetail");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true);
            webView.stopLoading();
            webView.destroy();
        }
        // Only type 1 pages with a non-empty ad business type are reported.
        if (type == 1 && !TextUtils.isEmpty(adBizType)) {
            // pageStartTime is reused to hold the elapsed milliseconds.
            pageStartTime = new Date(System.currentTimeMillis()).getTime() - pageStartTime;
            ArrayList<String> strArgs = new ArrayList<>();
            // The record order is the tag "advd", the ad business type, the id, the seconds and
            // the url.
            strArgs.add("advd");
            strArgs.add(adBizType);
            strArgs.add(id);
            // Milliseconds are rounded to whole seconds; for example 12,600 ms gives 12.6, which
            // rounds to "13".
            strArgs.add("" + Math.round((float) pageStartTime / 1000));
            strArgs.add(url);
            StatProxy.onRecordEvent(strArgs);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("赛事主页");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
        try {
            // Looks up the public onPause by name; any exception is printed and ignored, so
            // pausing never fails the activity.
            Method m = webView.getClass().getMethod("onPause");
            m.invoke(webView, (Object[]) null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("赛事主页");
        try {
            // Resumes the WebView the same way, printing and ignoring any failure.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
