/*
 * Runs the launch screen. Until the agreement preference is cleared, it only opens UserAgreement
 * for a result. Otherwise it loads saved state and a cached start-page ad, then shows an image ad,
 * a video ad or a plain logo delay. navigateNext is the single routing point: it logs a shown ad,
 * then opens the splash page, the account screen, the main screen or a push/deep-link target,
 * chosen by firstRun, the stored token and the "extra" map in bundle. Timer and listener helper
 * classes are built around this activity. The lifecycle callbacks pause and resume the ad
 * countdown and route again after the user returns from an ad or push target.
 */
package com.zallenia.reee.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.service.DownloadPackageService;
import com.zallenia.reee.statistic.Countly;
import com.zallenia.reee.statistic.StatProxy;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.SplashCountDownTimer;
import app.ui.listener.StartVideoPreparedListener;
import app.ui.listener.StartVideoCompletionListener;
import app.ui.listener.StartVideoErrorListener;
import app.ui.listener.StartAdGlideListener;
import app.ui.listener.StartCountDownTimer;
import app.ui.listener.StartAudioContextWrapper;
import app.download.DownloadUtils;
import app.naming.PermissionManager;
import app.util.SharedPrefs;
import app.util.GlideUtil;
import app.util.GsonUtil;
import app.util.CountdownTimer;
import app.util.BadgeUtil;
import app.util.ScreenUtil2;
import app.util.AppConfig;
import app.util.Navigator;
import app.media.video.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    public String TAG = "StartActivity";
    public VideoView videoView;
    public ImageView adImageView;
    public ImageView logoImageView;
    public Button skipVideoButton;
    public Button detailButton;
    public TextView countdownText;
    public LinearLayout skipLayout;
    public CountdownTimer adTimer;
    public CountDownTimer splashTimer;

    /**
     * Milliseconds. showAd uses the 1800 default for the plain logo delay, and showImageAd
     * replaces it with the ad's own value before the countdown text and ad timer use it.
     */
    public int stayTime = 1800;        //图片广告停留时间

    /**
     * Intent extras, possibly with an "extra" map that initData adds from a postid query.
     * handlePushExtra sets it to null after routing, so a later navigateNext opens the main
     * screen.
     */
    public Bundle bundle = null;
    /**
     * showAd overwrites adLink with the ad's link, and the skip and detail buttons appear only
     * when it is non-empty. An empty token sends navigateNext to the account screen.
     */
    public String adPath, token = "";
    /**
     * initData reloads this from the "isfirst4" preference. When true it routes to the splash page
     * and wipes the stored token.
     */
    public boolean firstRun = true;
    public boolean adClicked = false;
    public boolean pendingExit = false;
    public boolean pushPending = false;
    public String adLink = "http://www.startpage.example/";
    /**
     * Serves as the request code when starting UserAgreement and as the result code that makes
     * this activity finish in onActivityResult.
     */
    public static int exitResultCode = 99;
    public Ad ad;
    public int adIndex;
    /**
     * startAdTimer sets this, so navigateNext logs an ad-view event that carries adIndex.
     */
    public boolean adShown = false;
    /**
     * skipSplash sets this so onResume does not restart the ad.
     */
    public boolean skipped = false;
    /**
     * Counts onResume calls. The first resume after onCreate is left out of re-routing and ad
     * resumption.
     */
    public int resumeCount = 0;

    /**
     * Static helpers that take the activity as an argument and forward to its fields or methods;
     * the two setters return the value they store.
     */
    public static boolean isFirstRun(StartActivity activity) {
        return activity.firstRun;
    }

    public static int getStayTime(StartActivity activity) {
        return activity.stayTime;
    }

    public static VideoView getVideoView(StartActivity activity) {
        return activity.videoView;
    }

    public static LinearLayout getSkipLayout(StartActivity activity) {
        return activity.skipLayout;
    }

    public static void triggerAdTimer(StartActivity activity) {
        activity.startAdTimer();
    }

    public static void triggerSkipSplash(StartActivity activity) {
        activity.skipSplash();
    }

    public static String getTag(StartActivity activity) {
        return activity.TAG;
    }

    public static TextView getCountdownText(StartActivity activity) {
        return activity.countdownText;
    }

    public static void navigateNextFor(StartActivity activity, boolean firstRun) {
        activity.navigateNext(firstRun);
    }

    public static int setAdIndex(StartActivity activity, int adIndex) {
        activity.adIndex = adIndex;
        return adIndex;
    }

    public static int setStayTime(StartActivity activity, int stayTime) {
        activity.stayTime = stayTime;
        return stayTime;
    }

    /**
     * Routes onward first, then marks the ad as skipped so a later onResume leaves it alone.
     */
    public final void skipSplash() {
        navigateNext(firstRun);
        skipped = true;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Every context lookup of this activity goes through a StartAudioContextWrapper built from
        // the activity and the framework's base context.
        super.attachBaseContext(new StartAudioContextWrapper(this,base));
    }

    public final void openDefaultPage() {
        Navigator.openMainWithExportTip(StartActivity.this, bundle);
    }

    /**
     * Synchronized, so only one call at a time chooses between the image ad, the video ad and the
     * no-ad path. Without a showable ad, a first run routes at once. A returning user instead sees
     * the logo while a SplashCountDownTimer runs for stayTime ms (1800 unless changed), ticking
     * every 500 ms.
     */
    public final synchronized void showAd() {
        if (ad != null && ad.startPageAdShow()) {
            adLink = ad.getLink();
            if (ad.getIsVideo() == 0) {//图片

                showImageAd();
            } else {
                showVideoAd();
            }
        } else {
            if (firstRun) {
                navigateNext(firstRun);
            } else {
                splashTimer = new SplashCountDownTimer(this, stayTime, 500);
                splashTimer.start();
            }
        }
    }

    /**
     * An ad that was shown is logged first with its id, adIndex and link. Then firstRun opens the
     * splash page and finishes, and an empty token opens the account screen and finishes.
     * Otherwise a null bundle, or a bundle without "extra", opens the main screen, and an "extra"
     * map goes to handlePushExtra.
     */
    public final void navigateNext(boolean firstRun) {
        if (adShown && ad!=null) {
            ArrayList<String> segmentation = new ArrayList<>();
            segmentation.add("advd");
            segmentation.add("startup");
            segmentation.add(ad.get_id());
            segmentation.add(""+adIndex);
            segmentation.add(ad.getLink());
            StatProxy.onRecordEvent(segmentation);
        }
        if (firstRun) {
            Navigator.openSplash(this);
            finish();
        } else {
            if (TextUtils.isEmpty(token)) {
                Navigator.openAccount(this, bundle);
                finish();
            } else {
                if (bundle == null) {
                    openDefaultPage();
                    return;
                }
                // The value under "extra" must be a HashMap<String, String>; initData stores one
                // of this kind for a postid deep link.
                HashMap<String, String> extra = (HashMap<String, String>) bundle.getSerializable("extra");
                if (extra != null) {
                    handlePushExtra(extra);
                } else {
                    openDefaultPage();
                }
            }
        }
    }

    /**
     * Loads state before any view exists: the token and firstRun from preferences, the cached ad
     * from the JSON under "key_start_page", and the intent's extras. The interstitial-shown flag
     * is reset to false on every launch.
     */
    public final void initData() {
        handleDeepLink();
        token = SharedPrefs.getInstance().getString("token");
        firstRun = SharedPrefs.getInstance().getBoolean("isfirst4", true);
        // A first run discards any stored token.
        if (firstRun) {
            SharedPrefs.getInstance().remove("token");
        }

        String adJson = SharedPrefs.getInstance().getString("key_start_page");
        if (!TextUtils.isEmpty(adJson)) {
            ad = GsonUtil.parseJson(adJson, Ad.class);
            if (ad != null) {
                ad.checkIsDown();
            }
        }
        SharedPrefs.getInstance().putBoolean("key_interstitial_isshowed", false);
        bundle = getIntent().getExtras();
        LogUtils.logInfo("========>", "进入解析");
        // A data URI with postid=42 becomes the "extra" map {type=post, id=42} in bundle.
        // navigateNext then handles it like a post push and opens that post's play detail.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String postId = uri.getQueryParameter("postid");
            if (!TextUtils.isEmpty(postId)) {
                if (bundle == null) bundle = new Bundle();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "post");
                map.put("id", postId);
                bundle.putSerializable("extra", map);

            }
        }
    }

    /**
     * Stores the URI's specialColumnId query parameter in AppConfig, which is null when the
     * parameter is absent. Finishes this activity when isActivityRunning reports MainActivity and
     * checkUpdate returns true.
     */
    public final void handleDeepLink() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String link = uri.toString();
            String specialColumnId = uri.getQueryParameter("specialColumnId");
            AppConfig.specialColumnId = specialColumnId;
        }
        if(isActivityRunning(this,MainActivity.class)&&checkUpdate()){
            this.finish();
        }

    }


    /**
     * Binds the views both ad paths share and records a startup statistics event; the video view
     * and the buttons are looked up later, only when an ad needs them.
     */
    public final void initView() {
        adImageView = (ImageView) findViewById(R.id.ad_image);
        logoImageView = (ImageView) findViewById(R.id.img_reee);
        logoImageView.setVisibility(View.VISIBLE);
        skipLayout = (LinearLayout) findViewById(R.id.skip_layout);
        skipLayout.setOnClickListener(this);
        countdownText = (TextView) findViewById(R.id.skip_countdowm);
        ArrayList<String> segmentation = new ArrayList<>();
        segmentation.add("startup");
        StatProxy.onRecordEvent(segmentation,true);
    }

    /**
     * 显示视频广告
     */
    public final void showVideoAd() {
        // A video view plus an ad timer means the ad was playing and then paused in onPause.
        // Playback restarts, seeks to the timer's elapsed time, and the countdown continues from
        // there.
        if (videoView != null && adTimer != null) {
            LogUtils.logInfo(TAG, "视频---继续播放！");
            videoView.start();
            videoView.seekTo(adTimer.getElapsedTime());
            LogUtils.logInfo(TAG, "seek 到" + adTimer.getElapsedTime());
            adTimer.resume();
        } else {
            // First showing: an ad that cannot play routes straight on.
            if (!ad.isCanPlay()) {
                navigateNext(firstRun);
                return;
            }

            skipped = false;
            File file = new File(DownloadUtils.getAdFilePath(ad.getFileName()));
            // When the downloaded file is absent, no video view or listener is set up.
            if (!file.exists()) return;

            // skip_video shares the detail button's branch in onClick, so tapping it opens the
            // ad's detail page.
            if (!TextUtils.isEmpty(adLink)) {
                skipVideoButton = (Button) findViewById(R.id.skip_video);
                skipVideoButton.setVisibility(View.VISIBLE);
                skipVideoButton.setOnClickListener(this);
            }

            videoView = (VideoView) findViewById(R.id.splashVideo);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(file.getAbsolutePath());
            videoView.start();
            videoView.requestFocus();
            // The listeners are attached after start(), and each one receives this activity.
            videoView.setOnPreparedListener(new StartVideoPreparedListener(this));
            videoView.setOnCompletionListener(new StartVideoCompletionListener(this));
            videoView.setOnErrorListener(new StartVideoErrorListener(this));
        }
    }

    /**
     * 显示图片广告
     */
    public final void showImageAd() {
        // initView already binds adImageView, so this branch turns on adTimer: once the countdown
        // exists, a call from onResume only resumes it.
        if (adImageView != null && adTimer != null) {
            adTimer.resume();
        } else {
            // An ad with no image path routes straight on.
            if (TextUtils.isEmpty(ad.getPath())) {
                navigateNext(firstRun);
                return;
            }
            stayTime = ad.getStayTime();
            adPath = ad.getPath();
            LogUtils.logInfo(TAG, "设置启动页非视频类型广告！");
            // The image loads asynchronously, and StartAdGlideListener receives this activity to
            // handle the result.
            GlideUtil.loadImage(this, adPath, adImageView, new StartAdGlideListener(this));

            if (!TextUtils.isEmpty(adLink)) {
                detailButton = (Button) findViewById(R.id.detail);
                detailButton.setVisibility(View.VISIBLE);
                detailButton.setOnClickListener(this);
            }

            adImageView.setVisibility(View.VISIBLE);
            skipLayout.setVisibility(View.VISIBLE);
            // Whole seconds by integer division: a stayTime of 2500 shows "2s".
            countdownText.setText(stayTime / 1000 + "s");
            LogUtils.logInfo(TAG, "设置启动页非视频类型广告，完成！");
        }
    }

    /**
     * 启动广告计时器
     */
    public final void startAdTimer() {
        // Every call adds one to "startPageAdShowCount", even when the timer already exists.
        SharedPrefs.getInstance().putInt("startPageAdShowCount", SharedPrefs.getInstance().getInt("startPageAdShowCount") + 1);

        // Only the first call builds the timer, with a total of stayTime + 1000 ms and 1000 ms
        // ticks, so a 3000 ms ad gets a 4000 ms timer. resume() starts it.
        if (adTimer == null) {
            LogUtils.logInfo(TAG, "创建新的计时器,总时间stayTime=" + stayTime / 1000 + "s");
            countdownText.setText(stayTime / 1000 + "s");
            adTimer = new StartCountDownTimer(this, stayTime + 1000, 1000);
            adTimer.resume();
            adShown = true;
            ArrayList<String> segmentation = new ArrayList<>();
            segmentation.add("adv");
            segmentation.add("startup");
            segmentation.add(ad.get_id());
            StatProxy.onRecordEvent(segmentation);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These window flags are set before super.onCreate; on KitKat and later the status bar
        // becomes translucent.
        ScreenUtil2.setNotchScreenMode(getWindow());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        // The agreement screen opens for a result, and no layout or data loads in this launch.
        if (SharedPrefs.getInstance().getBoolean("isfirst_agressment", true)) {
            Intent intent = new Intent(this, UserAgreement.class);
            startActivityForResult(intent, exitResultCode);
        } else {
            // Order matters: initData fills token, firstRun, ad and bundle, and initView's views
            // must exist before showAd uses them.
            initData();
            setContentView(R.layout.activity_start);
            Countly.sharedInstance().onStart();
            initView();
            showAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the APK-downloading flag and its notification, then cancels both timers and
        // pauses the video.
        SharedPrefs.getInstance().putBoolean("apkdowning", false);
        DownloadPackageService.cancelNotification();

        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        if (videoView != null) {
            videoView.pause();
            videoView.destroyDrawingCache();
            videoView = null;
        }
        PermissionManager.release();
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        splashTimer = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the elapsed time that showImageAd or showVideoAd resume from on the next
        // onResume.
        if (adTimer != null) {
            adTimer.pause();
        }
        MobclickAgent.onPageEnd("启动页");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("启动页");
        // Routes again after the user returns from the ad detail page (adClicked). From the second
        // resume on, it also does so after a push target opened by handlePushExtra (pushPending).
        if (adClicked || pendingExit || (pushPending && resumeCount > 0)) {
            navigateNext(firstRun);
        } else if (resumeCount > 0 && adTimer != null && ad != null && !skipped) {
            // Continues the ad countdown paused in onPause; a timer started before the first
            // resume is already running.
            if (ad.getIsVideo() == 0) {
                showImageAd();
            } else {
                showVideoAd();
            }
        }
        resumeCount++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UserAgreement returns exitResultCode when the user backs out, which ends the launch
        // here.
        if (resultCode == exitResultCode) {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.skip_video:
            case R.id.detail:
                // Makes the next onResume route onward instead of resuming the ad, and the timer
                // is cancelled while the detail page is open.
                adClicked = true;
                if (adTimer != null) {
                    adTimer.cancel();
                }
                // Logs the click with the ad id and link, then opens the detail page with adLink.
                ArrayList<String> segmentation = new ArrayList<>();
                segmentation.add("ada");
                segmentation.add("startup");
                segmentation.add(ad.get_id());
                segmentation.add(ad.getLink());
                StatProxy.onRecordEvent(segmentation);
                Navigator.openDetail(this, ad.get_id(), adLink, null, "startup",1);
                break;
            case R.id.skip_layout:
                skipSplash();
                break;
            default:
                break;
        }
    }

    public final void handlePushExtra(final HashMap<String, String> extra) {
        // A null map or a missing type returns before the clean-up below, so pushPending stays
        // false.
        if (extra == null || TextUtils.isEmpty(extra.get("type"))) return;

        BadgeUtil.clearBadge(getApplicationContext());
        String type = extra.get("type");
        if (type.equals("text")) { // 系统消息
            startActivity(new Intent(this, SystemNewsActivity.class));
            SharedPrefs.getInstance().putInt("msgsystem", 0);

        } else if (type.equals("link")) { // 网页
            Navigator.openWebViewInActivity(this, "", extra.get("href"));

        } else if (type.equals("feedback")) { // 反馈问题

            startActivity(new Intent(this, FeedbackActivity.class));

        } else if (type.equals("post")) { // 信息流

            Navigator.openPlayDetailFromPost(this,extra.get("id"),TAG,null,-100);
        } else if (type.equals("matchLive")) { // 直播中
            Navigator.openPlayDetailFromMatch(this, extra.get("id"), "notify");
        } else if (type.equals("tagList")) {
            Navigator.openHotTag(this,extra.get("id"),true);
        } else if(type.equals("stadiumProfile")) {

        } else if (type.equals("nativeAlert")) { // 进入首页

            // A copy: the extra is removed from bundle below, before the main screen is opened.
            Navigator.openMainWithExportTip(StartActivity.this, new Bundle(bundle));

        } else {
            // Unknown types are only logged, but still reach the clean-up below.
            LogUtils.logError(TAG, "推送类型不匹配！type=" + extra.get("type"));
        }

        // Removing the extra from the intent and from bundle, then nulling bundle, keeps the same
        // push from being handled twice. pushPending makes a later onResume (not the first) call
        // navigateNext, which opens the main screen because bundle is null. For example, a "link"
        // push opens its href, and coming back from that page lands on the main screen.
        getIntent().removeExtra("extra");
        bundle.remove("extra");
        pushPending = true;
        bundle = null;
    }

}
