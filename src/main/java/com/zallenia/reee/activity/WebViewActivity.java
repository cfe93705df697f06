/*
 * Displays a web page in a WebView, taking the title and URL from intent extras or, when opened
 * with a data URI, from its "link" and "title" query parameters. Substrings of the URL decide
 * whether the action bar is hidden, whether the status bar inset is applied to the page, and
 * whether a black theme is used. FullscreenChromeClient moves HTML5 fullscreen video into a
 * separate container and flips orientation through toggleFullScreen. Downloads go to an external
 * viewer, page scripts get a JavaScript interface named "ReeeWebView", and analytics page events
 * are sent on resume and pause whenever a title is set.
 */
package com.zallenia.reee.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.webView.MyJavascriptInterface;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.WebViewBackClickListener;
import app.ui.listener.WebViewUrlClient;
import app.util.KeyboardAdjuster;
import app.binding.StatusBarUtil;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements  DownloadListener {
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_URL = "url";
    public String title;
    public String url;
    public static String EXTRA_EDIT = "edit";
    /**
     * Read from the "edit" extra and exposed only through isEditMode.
     */
    public boolean edit = false;
    /**
     * From the "isCheckOnly" extra, default true; when true, pressing back first launches
     * StartActivity if MainActivity is not running.
     */
    public boolean checkOnly = true;

    public FrameLayout flVideoContainer;
    public WebView webView;


    /**
     * Runs after the extras are read, so a non-empty "link" parameter replaces the extra URL,
     * while the title is always overwritten by the URI's "title" parameter, even when that
     * parameter is absent. Example: a URI ending in ?link=X&title=T gives url X and title T.
     */
    public void parseIntentData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String url1 = uri.toString();
            String link = uri.getQueryParameter("link");
            title = uri.getQueryParameter("title");
            if (!TextUtils.isEmpty(link)) {
                url = link;
            }
            Log.i("XGPush", "link = " + "" + link + ",url=" + "" + url1);
        }
    }


    /**
     * Substring test anywhere in url, which must be non-null here because contains is called on it
     * directly.
     */
    public final boolean isSpecialPage() {
        if (url.contains("appCreateMatch") ||
                url.contains("m/golfersDisclaimer") ||
                url.contains("m/privacyPolicy") ||
                url.contains("m/agreement") ||
                url.contains("m/matchGrade")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (checkOnly) {
            if (!isActivityRunning(this, MainActivity.class)) {
                startActivity(new Intent(this, StartActivity.class));
            }
        }
        // The superclass still runs in every case, so this screen always closes.
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        KeyboardAdjuster.attach(this);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.actionbar_webview));
        flVideoContainer = findViewById(R.id.fl_video_container);

        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        edit = getIntent().getBooleanExtra(EXTRA_EDIT, false);
        checkOnly = getIntent().getBooleanExtra("isCheckOnly", true);
        // Must follow the extras reads so that values from the data URI take precedence.
        parseIntentData();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        LinearLayout llGoBack = findViewById(com.tencent.qcloud.tim.uikit.R.id.back_layout);
        llGoBack.setOnClickListener(new WebViewBackClickListener(this));

        // The bar is hidden for the same URL fragments as isSpecialPage; those pages then get the
        // status bar inset on the web view itself.
        findViewById(R.id.actionbar_webview).setVisibility(shouldHideTitleBar()?View.GONE:View.VISIBLE);
        if (isSpecialPage()) {
            StatusBarUtil.fitStatusBar(this, findViewById(R.id.wv_page));
        }
        // Dark pages (appCreateMatch, golfersDisclaimer) get a black status bar and background;
        // all other pages get a transparent status bar and a white background.
        getWindow().setStatusBarColor(isDarkPage()?Color.parseColor("#000000"):Color.TRANSPARENT);


        webView = this.findViewById(R.id.wv_page);

        webView.setBackgroundColor(Color.parseColor(isDarkPage()?"#000000":"#ffffff"));
        // Clears both memory and disk cache on every creation, before the cache-first mode set
        // below takes effect.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setWebViewClient(new WebViewUrlClient(this));

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setScrollBarStyle(0);
        //加载图片资源
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 10240*1024 = 10485760 bytes, i.e. 10 MiB.
        webView.getSettings().setAppCacheMaxSize(10240*1024);//设置最大缓存空间
        // 设置允许访问文件数据
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 允许js自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 提高渲染的优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置布局
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSupportZoom(true);

        // Mixed-content settings exist only from Lollipop; compatibility mode permits some
        // insecure subresources on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().
                    setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts reach MyJavascriptInterface through the global object "ReeeWebView".
        webView.addJavascriptInterface(new MyJavascriptInterface(this), "ReeeWebView");

        // Loaded after all settings and clients are in place so they apply to the first request.
        webView.loadUrl(url);

        webView.setDownloadListener(this);
    }

    @Override
    public void onDestroy() {
        // Child views are removed and the WebView destroyed before the superclass teardown.
        webView.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The file is not fetched here; the URL goes to whatever app handles ACTION_VIEW, and
        // startActivity throws ActivityNotFoundException if none does.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Page end is reported under the same non-empty-title condition as the page start in
        // onResume, so the two events stay paired.
        if (!TextUtils.isEmpty(title)) {
            MobclickAgent.onPageEnd(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (!TextUtils.isEmpty(title)) {
            MobclickAgent.onPageStart(title);
        }
    }


    /**
     * The direction follows the current orientation: portrait switches to landscape and hides the
     * action bar, anything else returns to portrait and shows it. It is called on both show and
     * hide of a custom view, so each pair ends in the starting orientation.
     */
    public final void toggleFullScreen() {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            findViewById(R.id.actionbar_webview).setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            findViewById(R.id.actionbar_webview).setVisibility(View.VISIBLE);
        }
        // 由应用绘制状态栏背景并设置颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The colour follows the orientation before the switch: entering landscape gives
            // black, returning gives fully transparent "#00000000".
            window.setStatusBarColor(Color.parseColor(isPortrait?"#000000":"#00000000"));
        }
    }

    /**
     * Same URL list as isSpecialPage; used only for action bar visibility.
     */
    public final boolean shouldHideTitleBar() {
        if (url.contains("appCreateMatch") ||
                url.contains("m/golfersDisclaimer") ||
                url.contains("m/privacyPolicy") ||
                url.contains("m/agreement") ||
                url.contains("m/matchGrade")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A subset of the special pages; selects black backgrounds in onCreate.
     */
    public final boolean isDarkPage() {
        if (url.contains("appCreateMatch") || url.contains("m/golfersDisclaimer")) {
            return true;
        } else {
            return false;
        }
    }


    private class FullscreenChromeClient extends WebChromeClient {
        public CustomViewCallback mCallback;

        public FullscreenChromeClient() {
            super();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.i("ToVmp", "onShowCustomView");
            toggleOrientation(WebViewActivity.this);
            getWebView(WebViewActivity.this).setVisibility(View.GONE);
            getVideoContainer(WebViewActivity.this).setVisibility(View.VISIBLE);
            getVideoContainer(WebViewActivity.this).addView(view);
            mCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {

            Log.i("ToVmp", "onHideCustomView");


            toggleOrientation(WebViewActivity.this);
            getWebView(WebViewActivity.this).setVisibility(View.VISIBLE);
            getVideoContainer(WebViewActivity.this).setVisibility(View.GONE);

            // Hide the custom view.
            getVideoContainer(WebViewActivity.this).removeAllViews();
            // The container has already been emptied, so the player view is detached before the
            // superclass handles the hide.
            super.onHideCustomView();
        }
    }


    /**
     * These static accessors let code outside the class read fields and trigger orientation
     * changes for a given instance.
     */
    public static boolean isEditMode(WebViewActivity a) {
        return a.edit;
    }

    public static void toggleOrientation(WebViewActivity a) {
        a.toggleFullScreen();
    }

    public static WebView getWebView(WebViewActivity a) {
        return a.webView;
    }

    public static FrameLayout getVideoContainer(WebViewActivity a) {
        return a.flVideoContainer;
    }
}
