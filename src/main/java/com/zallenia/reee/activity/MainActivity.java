/*
 * Hosts the main screen: a four-page ViewPager driven by four bottom radio tabs, plus startup work
 * such as push routing, version checking, draft recovery, interstitial ad loading and WeChat
 * binding. onCreate builds the views and presenters; each onResume runs the version check, resumes
 * presenters, starts the polling service, registers two broadcast receivers and refreshes the
 * upload button, while onPause and onDestroy release them. The version result leads to
 * checkStoragePermission, whose draft scan either shows a recovery dialog or moves on to the
 * newest-recording check. The presenter callbacks onVersionFind, onDetailAdLoaded,
 * getNewestCallBack and bindWeixin each pause their presenter before acting on the result. Helper
 * listener, handler and receiver objects receive this activity and reach its fields through the
 * static accessors.
 */
package com.zallenia.reee.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.displayingbitmaps.util.AsyncTask;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.fragment.DorroLixFragment;
import com.zallenia.reee.fragment.MeFragment;
import com.zallenia.reee.fragment.ReloadCallback;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.GetVideoInfo;
import com.zallenia.reee.model.RecordingPlan;
import com.zallenia.reee.service.DownloadPackageService;
import com.zallenia.reee.service.PollingService;
import com.zallenia.reee.util.SearchHistoryStore;
import com.zallenia.reee.statistic.Countly;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.zallenia.reee.view.ReeeRadioButton;
import com.tencent.qcloud.tim.uikit.R;

import de.greenrobot.event.EventBus;

import app.ui.listener.MainTabCheckListener;
import app.ui.listener.MainPageChangeListener;
import app.ui.listener.MainPermissionCallback;
import app.ui.listener.MainHideRunnable;
import app.ui.listener.MainMessageHandler;
import app.ui.listener.MainMessageReceiver;
import app.ui.listener.MainVisibilityReceiver;
import app.ui.listener.MainConfirmListener;
import app.ui.listener.DiscardEditEventRunnable;
import app.ui.listener.VideoEditRecoveryRunnable;
import app.ui.listener.DelayedSendRunnable;
import app.ui.listener.CachedVideoInfoRunnable;
import app.event.DetailAdEvent;
import app.event.RecordingPlanEvent;
import app.event.MessageEvent;
import app.event.VersionEvent;
import app.event.MergeEvent;
import app.event.AdConfigEvent;
import app.event.VideoDataEvent;
import app.competition.match.CompetitionPagerFragment;
import app.ui.NewestPostFragment;
import app.ui.HomeFragment;
import app.ui.RecommendFragment;
import app.ui.TimelineFragment;
import app.presenter.VersionPresenter;
import app.presenter.BindWeixinPresenter;
import app.presenter.DeviceTokenPresenter;
import app.presenter.StartPagePresenter;
import app.presenter.NewestRecordingPresenter;
import app.presenter.DeviceInfoPresenter;
import app.presenter.view.BlankPresenterView;
import app.presenter.view.DeviceInfoView;
import app.presenter.view.BindWeixinView;
import app.presenter.view.DetailAdView;
import app.presenter.view.JsonView;
import app.presenter.view.NewestView;
import app.presenter.view.VersionView;
import app.presenter.AdPresenter2;
import app.im.chat.IMManager;
import app.user.UserStore;
import app.util.UpdateManager;
import app.util.SharedPrefs;
import app.util.ApkUtils;
import app.util.MergeInfoStore;
import app.util.TranscodeUploader;
import app.util.Navigator;
import app.util.DialogUtil;
import app.util.BadgeUtil;
import app.util.AppConfig;
import app.util.DeviceTokenUploader;
import app.media.video.ToastUtil2;
import app.ui.widget.ConfirmDialog;
import app.ui.widget.BindPhoneDialog;
import app.base.EditConstants;
import app.db.DraftProject;
import app.db.VideoDraftDao;
import app.dorvafen.DraftFileManager;
import app.download.DownloadService;
import app.naming.PermissionManager;
import app.binding.StatusBarUtil;
import app.playback.watch.PlayRecordsWatchDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the presenter view interfaces so each presenter calls back into this activity, the
 * ShareSDK action listener for WeChat authorization, and Handler.Callback so mHandler's messages
 * land in handleMessage.
 */
@SuppressLint("ResourceAsColor")
public class MainActivity extends BaseActivity implements DeviceInfoView, PlatformActionListener, Handler.Callback, JsonView, VersionView, BlankPresenterView, DetailAdView, BindWeixinView, NewestView {

    /**
     * Tabs in page order: radio_mine is page 0, radio_ballpark page 1, radio_competition page 2
     * and radio_more page 3, the same indices setTabSelected and getItem use.
     */
    public RadioButton radio_mine, radio_ballpark, radio_competition, radio_more;
    public RadioGroup main_tab;
    @SuppressLint("StaticFieldLeak")
    public static ViewPager pager;
    /**
     * Set while a list is in edit mode. MineFragment's action button runs it to delete the
     * selection.
     */
    public static DeleteCallback deleteHandler;
    /**
     * Run when the hot list finishes its help overlay, the last page of the help tour.
     */
    public static ReloadCallback helpCallback;
    public MainPagerAdapter pagerAdapter;
    public CompoundButton.OnCheckedChangeListener tabCheckedListener = new MainTabCheckListener(this);

    public ViewPager.OnPageChangeListener mOnPageChangeListener = new MainPageChangeListener(this);


    /**
     * Filled by initChannel, either from the stored channel preference or from the app_channel
     * string; subimtDeviceInfo compares it with "ditui".
     */
    public String channel = "";

    public boolean pendingFlag = false;
    /**
     * Intent for PollingService; onResume starts it (rebuilding it if null) and onDestroy stops
     * it.
     */
    public Intent pollingIntent = null;

    /**
     * Starts false and only the empty-draft branch of the draft scan sets it true, so an ad that
     * arrives before the scan finishes does not trigger the broadcast.
     */
    public boolean showInterstitialFlag = false;//是否显示插屏广告


    public boolean loadedFlag = false;

    /**
     * Last fragment created by getItem; it is overwritten whenever any page is built, so with
     * offscreen pages it need not be the page on screen.
     */
    public Fragment currentFragment = null;

    public int currentTab = 1;

    public int timeLine = 10088;

    public int uploadCount = 100;

    /**
     * Only onBackPressed sets it here; clearing it is left to callers of setBackPressedOnce.
     */
    public boolean backPressedOnce;
    /**
     * presenterMain, presenterTimeline and presenterPolling are built in onCreate and follow
     * onResume and onPause; presenterVersion is created lazily by checkVersion.
     */
    public DeviceInfoPresenter presenterMain;
    public StartPagePresenter presenterTimeline;
    public DeviceTokenPresenter presenterPolling;
    public VersionPresenter presenterVersion;

    /**
     * Set from the to_my_stadium extra in onCreate and cleared when getItem builds page 0.
     */
    public boolean jumpToStadium;

    public Animation loadingAnimation;

    public View secondaryView;
    /**
     * Found by raw id in onCreate; hideBottomViewIfNeeded makes it invisible unless a dot flag is
     * set.
     */
    public View bottomView;
    public boolean dotShownAlt;

    /**
     * Non-null only between loadInterstitialAD and releaseInterstitialPresenter, which runs when
     * the ad result arrives and on every onPause.
     */
    public AdPresenter2 interstitialPresenter;
    public boolean dotShown;

    public boolean isTimelineVisible;

    @SuppressLint("HandlerLeak")
    public Handler handler = new MainMessageHandler(this);
    /**
     * Registered on the base context for the MESSAGE action in onResume and unregistered in
     * onDestroy; being final, it is never null.
     */
    public final BroadcastReceiver messageReceiver = new MainMessageReceiver(this);
    /**
     * Same lifecycle as messageReceiver, listening for the TimeLine action.
     */
    public final BroadcastReceiver timeLineReceiver = new MainVisibilityReceiver(this);

    /**
     * These static accessors are for the listener, handler and receiver classes, which receive
     * this activity and drive the tabs and the bottom views.
     */
    public static RadioButton getMineRadio(MainActivity activity) {
        return activity.radio_mine;
    }

    public static RadioButton getBallparkRadio(MainActivity activity) {
        return activity.radio_ballpark;
    }

    public static RadioButton getCompetitionRadio(MainActivity activity) {
        return activity.radio_competition;
    }

    public static RadioButton getMoreRadio(MainActivity activity) {
        return activity.radio_more;
    }

    public static MainPagerAdapter getPagerAdapter(MainActivity activity) {
        return activity.pagerAdapter;
    }

    public static View getBottomView(MainActivity activity) {
        return activity.bottomView;
    }

    public static View getSecondaryView(MainActivity activity) {
        return activity.secondaryView;
    }

    public static int getTimeLine(MainActivity activity) {
        return activity.timeLine;
    }

    public static int getUploadCount(MainActivity activity) {
        return activity.uploadCount;
    }

    public static boolean isTimelineVisible(MainActivity activity) {
        return activity.isTimelineVisible;
    }

    /**
     * Only stores the flag in isTimelineVisible; no view is touched here.
     */
    public static void setUploadButtonVisible(MainActivity activity, boolean visible) {
        activity.isTimelineVisible = visible;
    }

    public static void setBackPressedOnce(MainActivity activity, boolean backPressedOnce) {
        activity.backPressedOnce = backPressedOnce;
    }

    public static void hideBottomViewOf(MainActivity activity) {
        activity.hideBottomViewIfNeeded();
    }

    public static void selectTab(MainActivity activity, int tab) {
        activity.setTabSelected(tab);
    }

    public static void updateUploadButtonOf(MainActivity activity) {
        activity.updateUploadButton();
    }

    /**
     * Order matters: views exist before the tab check and the page selection, mHandler and
     * presenterWeixin exist before the WeChat prompt can start authorization, and the chackversion
     * flag is cleared so the first resume queries the server again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 处理跳转到场馆
        if (getIntent().getBooleanExtra("to_my_stadium", false)) {
            jumpToStadium = true;
        }

        // 加载动画
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        //检查更新
        SharedPrefs.getInstance().putBoolean("chackversion", false);

        // The layout must be set before initViews and the findViewById calls below, which would
        // otherwise find nothing.
        setContentView(R.layout.activity_main_new);
        // The tour ends here: the ball park help is not shown again.
        helpCallback = () -> SearchHistoryStore.getInstance().putInt("ball_show_help", 5);
        // Assigns pager and the radio buttons that the tab check below and pager.setCurrentItem(1)
        // rely on.
        initViews();
        // Guarded so the same subscriber is not registered twice; EventBus then delivers
        // MessageEvent to onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no current_tab extra the default 0 checks radio_mine; any other value leaves the
        // tabs as they are here.
        int tab = getIntent().getIntExtra("current_tab", 0);
        if (tab == 0) {
            radio_mine.setChecked(true);
        }
        // handleIntentExtra reads the extras again and overwrites this field.
        bundle = this.getIntent().getExtras();
        //设备信息上传
        presenterMain = new DeviceInfoPresenter(this);
        presenterTimeline = new StartPagePresenter(this);
        presenterTimeline.getStartPage();
        presenterPolling = new DeviceTokenPresenter(this);
        ShareSDK.initSDK(MyApplication.getAppContext());
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        RelativeLayout mainLayout = findViewById(R.id.mainActivity);
        // The listener returns true, so every touch that reaches the root layout itself is
        // consumed there.
        mainLayout.setOnTouchListener((v, event) -> true);
        bottomView = findViewById(2131296982);
        secondaryView = findViewById(2131296981);

        // Must run before any device-info result, because subimtDeviceInfo compares channel.
        initChannel();
        pollingIntent = new Intent(getApplicationContext(), PollingService.class);
        // Opens the screen requested by a push payload that launched the activity.
        handleIntentExtra();
        SharedPrefs.getInstance().putInt("videoChangeCount", 0);
        // Needed before ShareSDK can call onError or onCancel, which post messages 2 and 3 through
        // it.
        mHandler = new Handler(this);
        presenterWeixin = new BindWeixinPresenter(this);
        // Users not yet bound to WeChat get a prompt whose confirm button starts the WeChat
        // authorization through shareToWechat.
        if (!UserStore.getUser().isIsBindWeixin()) {
            BindPhoneDialog.BindPhoneDialogBuilder builder = new BindPhoneDialog.BindPhoneDialogBuilder(this);
            builder.setConfirmListener(v -> shareToWechat());
            builder.create().show();
        }

        // 异步加载插屏广告数据
        loadInterstitialAD();
        // Runs after any tab check above, so the activity opens on page 1 (DorroLixFragment) even
        // when radio_mine was checked.
        pager.setCurrentItem(1);
        IMManager.getInstance().ensureLoggedIn();
        // request permission
        PermissionManager.getInstance().requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.VIBRATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.GET_TASKS,
                },
                new MainPermissionCallback(this));
    }

    /**
     * 界面元素初始化
     */
    public final void initViews() {
        StatusBarUtil.fitStatusBar(this, (findViewById(R.id.main_header)));
        //初始化view_pager
        pager = findViewById(R.id.main_pager);
        // Keeps two pages on each side alive: from page 1 that covers pages 0 to 3, so all four
        // fragments exist; from page 3 page 0 is destroyed and getFragmentAt(0) returns null.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setPageMargin(0);
        pager.setOnPageChangeListener(mOnPageChangeListener);


        //初始化radio_tab
        radio_mine = findViewById(R.id.radio_mine);
        radio_ballpark = findViewById(R.id.radio_ballpark);
        radio_competition = findViewById(R.id.radio_competition);
        radio_more = findViewById(R.id.radio_more);
        // One listener serves all four tabs; it tells them apart by the button it receives.
        radio_mine.setOnCheckedChangeListener(tabCheckedListener);
        radio_ballpark.setOnCheckedChangeListener(tabCheckedListener);
        radio_competition.setOnCheckedChangeListener(tabCheckedListener);
        radio_more.setOnCheckedChangeListener(tabCheckedListener);

        main_tab = findViewById(R.id.main_tab);
        // Tapping the mine tab records a page statistic and refreshes the home sub-page on screen;
        // any null adapter or fragment ends it quietly, for example when page 0 has been
        // destroyed.
        radio_mine.setOnClickListener(v -> {
            StatProxy.onRecordEvent(StatisticModel.getPageStatistic("发现页", MainActivity.class));
            MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
            if (adapter == null) return;
            HomeFragment fragment = (HomeFragment) adapter.getFragmentAt(0);
            if (fragment == null) return;
            HomeFragment.HomePagerAdapter adapter1 = (HomeFragment.HomePagerAdapter) fragment.mViewPager.getAdapter();
            if (adapter1 == null) return;
            // Sub-page 0 is the recommend list, 1 the newest posts and 2 the timeline; any other
            // index does nothing.
            if (fragment.getCurrentPage() == 0) {
                RecommendFragment fragment1 = (RecommendFragment) adapter1.getItem(0);
                fragment1.refreshToTop();
            } else if (fragment.getCurrentPage() == 1) {
                NewestPostFragment fragment1 = (NewestPostFragment) adapter1.getItem(1);
                fragment1.scrollToTopAndRefresh();
            } else if (fragment.getCurrentPage() == 2) {
                TimelineFragment fragment1 = (TimelineFragment) adapter1.getItem(2);
                fragment1.scrollToTopAndRefresh();
            }
        });
    }


    /**
     * Builds the four main pages and records each live instance by position, because
     * FragmentStatePagerAdapter may hand back an existing fragment instead of calling getItem.
     */
    public class MainPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Its length fixes getCount at four; it is built with the adapter, using the activity's
         * getString.
         */
        public final String[] tabTitles = new String[]{getString(R.string.main_mine),
                getString(R.string.main_ball_gather), getString(R.string.main_competition),
                getString(R.string.main_more)};

        /**
         * Holds only instantiated positions; destroyItem removes them, so getFragmentAt returns
         * null for a page outside the offscreen window.
         */
        public SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getFragmentAt(int i) {
            return fragmentCache.get(i);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before the superclass tears the fragment down, so getFragmentAt stops
            // returning it at once.
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Also records the new fragment in currentFragment; for a position outside 0 to 3 no
            // case matches and the previous currentFragment is returned.
            switch (position) {
                case 0:
                    currentFragment = new HomeFragment();
                    jumpToStadium = false;
                    break;
                case 1:
                    currentFragment = new DorroLixFragment();
                    break;
                case 2:
                    currentFragment = new CompetitionPagerFragment();
                    break;
                case 3:
                    currentFragment = new MeFragment();
                    break;
            }
            return currentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //Generate title based on item position
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already attached for this position, or calls
            // getItem to create one; caching here keeps fragmentCache in step with both.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }
    }

    //从本地或网络获取更新信息

    public final void checkVersion() {
        // onCreate clears the flag, so the first resume asks the server; if no update is found the
        // flag stays false and each later resume asks again, reaching the scan through
        // onVersionFind.
        boolean isInitialCheckFinished = SharedPrefs.getInstance().getBoolean("chackversion", false);
        if (!isInitialCheckFinished) {
            if (presenterVersion == null) {
                presenterVersion = new VersionPresenter(this);
            }

            try {
                // A failure here is only logged and getVersionInfo still runs.
                presenterVersion.onResume();
            } catch (Exception e) {
                Log.e("MainActivity", "checkVersionInfo error:" + e.getMessage());
            }
            presenterVersion.getVersionInfo();
        } else {
            //启动扫描草稿任务
            checkStoragePermission();
        }
    }

    @Override
    public void onVersionFind(VersionEvent versionEvent) {
        // Pairs with the onResume call in checkVersion.
        presenterVersion.onPause();
        // Code 0 with a version means an update: the update flow starts and the flag is set, and
        // the draft scan is not started on this path.
        if (versionEvent.code == 0 && versionEvent.version != null) {
            UpdateManager updateManager = new UpdateManager();

            updateManager.startUpdate(this, versionEvent.version, new MainConfirmListener(this));
            SharedPrefs.getInstance().putBoolean("chackversion", true);
        } else {
            checkStoragePermission();
        }
    }

    // 启动扫描草稿任务
    public void checkStoragePermission() {
        // Only a result of 1 lets the scan run; any other value shows a toast asking for SD card
        // access in the settings.
        int result = PermissionManager.getInstance().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != 1) {
            ToastUtil2.show(this, "请在设置中允许访问SD卡权限！");
        } else if (!DialogUtil.dialogShowing) {
            // Skipped while DialogUtil.dialogShowing is set, so the scan's dialog is not stacked
            // on one already shown.
            new LoadProjectAsyncTask().execute();
        }
    }

    /**
     * doInBackground does the database and file work; onPostExecute picks one of three outcomes: a
     * draft in state 0, saved clip files, or nothing to recover.
     */
    public class LoadProjectAsyncTask extends AsyncTask<Object, Void, Void> {
        public final MainActivity activity = MainActivity.this;
        /**
         * First draft in state 0, or null when none; onPostExecute checks it before
         * hasUnsavedVideo.
         */
        public DraftProject avProjectDB;
        public boolean hasUnsavedVideo = false;

        @Override
        public Void doInBackground(Object... params) {
            ArrayList<DraftProject> cachedProjects = VideoDraftDao
                    .queryDraftsByState(0);

            // Only the first matching draft is kept; any others are ignored.
            if (cachedProjects != null && cachedProjects.size() > 0) {
                avProjectDB = cachedProjects.get(0);
            }
            if (avProjectDB == null) {
                // Runs only when no draft exists: cleanOldDrafts seeds the flag, then the stored
                // video info narrows it; an empty string or a null parse clears it, otherwise it
                // becomes the negation of isMatchGet.
                hasUnsavedVideo = DraftFileManager.getInstance().cleanOldDrafts();
                if (hasUnsavedVideo) {
                    String getVideoStr = SharedPrefs.getInstance().getString("sp_key_get_video_info");
                    if (TextUtils.isEmpty(getVideoStr)) {
                        hasUnsavedVideo = false;
                    } else {
                        Gson gson = new Gson();
                        GetVideoInfo getVideoInfo = gson.fromJson(getVideoStr, GetVideoInfo.class);
                        if (getVideoInfo == null) {
                            hasUnsavedVideo = false;
                        } else {
                            hasUnsavedVideo = !getVideoInfo.isMatchGet();
                        }
                    }
                    // With nothing to resume, the temp clip directory and its stored info are
                    // removed, so the next scan finds neither.
                    if (!hasUnsavedVideo) {
                        ApkUtils.deleteDir(EditConstants.tempGetDir);
                        SharedPrefs.getInstance().remove("sp_key_get_video_info");
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // A draft takes precedence over saved clips; when a draft is found the interstitial
            // stays off, and the newest-recording check runs only when neither exists.
            if (avProjectDB != null) {
                showInterstitialFlag = false;
                DialogUtil.showDialog(MainActivity.this, null,
                        "您有未保存的视频，是否保存并继续编辑？",
                        "放弃编辑",
                        new DiscardEditEventRunnable(this), "继续编辑",
                        new VideoEditRecoveryRunnable(this));
            } else if (hasUnsavedVideo) {
                DialogUtil.showDialog(MainActivity.this, null, "视频片段已保存，您是否继续编辑？", "放弃",
                        new DelayedSendRunnable(this)
                        , "编辑",
                        new CachedVideoInfoRunnable(this));

            } else {
                // The only place that enables the interstitial, so showInterstitial broadcasts
                // only after a scan with nothing to recover.
                showInterstitialFlag = true;
                checkNewestRecording();
            }

        }
    }


    /**
     * 显示插屏广告
     */
    public final void showInterstitial() {
        //判断是否显示插屏广告
        if (!showInterstitialFlag) {
            return;
        }
        // No extras are attached; onDetailAdLoaded leaves the ad id, image and link in the
        // interstitial_* preferences.
        Intent intent = new Intent();
        intent.setAction("action_show_interstitial");
        sendBroadcast(intent);
    }

    public BindWeixinPresenter presenterWeixin;

    public final void shareToWechat() {
        // Authorization starts only when the WeChat client is valid; otherwise a toast says WeChat
        // is not installed.
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        if (weChat.isClientValid()) {
            removeWechatAccount(weChat);
        } else {
            ToastUtil2.show(this, "您尚未安装微信");
        }

    }

    /**
     * 获取intent extra
     */
    public final void handleIntentExtra() {
        // Called from onCreate and onNewIntent; with no extras it returns before touching extra,
        // so the previous map stays.
        bundle = MainActivity.this.getIntent().getExtras();
        if (bundle == null) return;
        extra = (HashMap<String, String>) bundle.getSerializable("extra");

        // A missing map or empty type does nothing; any non-empty type clears the app badge first,
        // including unknown types, which are only logged.
        if (extra != null && !TextUtils.isEmpty(extra.get("type"))) {
            BadgeUtil.clearBadge(MainActivity.this.getApplicationContext());
            switch (extra.get("type")) {
                case "text"://系统消息
                    Intent intent = new Intent(MainActivity.this, SystemNewsActivity.class);
                    startActivity(intent);
                    SharedPrefs.getInstance().putInt("msgsystem", 0);
                    break;
                case "post"://播放页详情
                    Navigator.openPlayDetailFromPost(MainActivity.this, extra.get("id"), "MainActivity", null, -100);
                    break;
                case "link"://跳转到网页
                    Navigator.openWebViewInActivity(MainActivity.this, "", extra.get("href"));
                    break;
                case "matchLive"://比赛
                    Navigator.openPlayDetailFromMatch(MainActivity.this, extra.get("id"), "notify");
                    break;
                case "feedback"://留言系统
                    Intent intentFeedback = new Intent(MainActivity.this, FeedbackActivity.class);
                    MainActivity.this.startActivity(intentFeedback);
                    break;
                case "tagList"://热门页
                    Navigator.openHotTag(MainActivity.this, extra.get("id"), true);
                    break;
                // Recognised but given no action, unlike unknown types, which reach the default
                // log.
                case "stadiumProfile":
                    break;
                case "nativeAlert":
                    Intent intentReeePush = new Intent(MainActivity.this, ReeePushActivity.class);
                    intentReeePush.putExtra("text", extra.get("text"));
                    startActivity(intentReeePush);
                    break;
                default:
                    TranscodeUploader.logError("MainActivity", "推送类型不匹配！type=" + extra.get("type"));
                    break;
            }
            // Reached for every non-empty type, so calling this again on the same intent opens
            // nothing.
            getIntent().removeExtra("extra");
        }
    }

    /**
     * EventBus delivers MessageEvent here on the main thread because of the onEventMainThread
     * name; position messages refresh the upload button.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMessageType() == MessageEvent.POSITION_MESSAGE) {
            updateUploadButton();
        }
        if (messageEvent.getMessageType() == MessageEvent.DELETE_POST) {
            String deleteID = messageEvent.deletePostId;
            if (TextUtils.isEmpty(deleteID)) {

            }
        }
    }

    /**
     * Shows the upload button only when the pager is on page 0, the home sub-page is not 2, and
     * the user type is neither 2 nor 15; for example page 0, sub-page 1, type 1 gives VISIBLE, and
     * sub-page 2 gives GONE.
     */
    public final void updateUploadButton() {
        boolean isHomeCurrent = false;
        // An exception while reading the pager or fragment is logged and leaves isHomeCurrent
        // false, which hides the button.
        try {
            if (pager != null) {
                HomeFragment fragment = (HomeFragment) pagerAdapter.getFragmentAt(0);
                // getFragmentAt(0) is null once page 0 is destroyed, and then the button is
                // hidden.
                if (pager.getCurrentItem() == 0 && fragment != null && fragment.getCurrentPage() != 2) {
                    isHomeCurrent = true;
                }
            }

        } catch (Exception e) {
            Log.e("MainActivity", e.getMessage());
        }

        int userType = UserStore.getUser().getUserType();
        findViewById(R.id.uploadMyVideo)
                .setVisibility((userType == 2 || userType == 15 || !isHomeCurrent) ? View.GONE : View.VISIBLE);
    }

    /**
     * hide the bottom view unless one of the dot flags is set
     */
    public final void hideBottomViewIfNeeded() {
        // The bottom view is hidden only when neither dot flag is set.
        if (!dotShown && !dotShownAlt) {
            bottomView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Keeps the delete action for the list in edit mode and hides the tab bar, so the tab cannot
     * be switched while editing (the bottom view is the 我的 tab's news dot).
     */
    public void showDeleteMenu(DeleteCallback callback) {
        // Static, so the callback stays reachable from other screens until hideDeleteMenu clears
        // it.
        deleteHandler = callback;
        main_tab.setVisibility(View.INVISIBLE);
    }

    public void hideDeleteMenu() {
        // Undoes showDeleteMenu; onEditModeExit goes through here as well.
        deleteHandler = null;
        main_tab.setVisibility(View.VISIBLE);
    }

    public void onEditModeExit() {
        hideDeleteMenu();
    }

    @Override
    public void onBackPressed() {
        pagerAdapter.getFragmentAt(0);
        // A second press while the flag is still set cancels pending toasts and leaves; the first
        // press sets the flag, shows a hint and posts MainHideRunnable after 2000 ms.
        if (backPressedOnce) {
            SuperToast.cancelAllSuperToasts();
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        ToastUtil2.show(getApplicationContext(), "再按一次退出");
        new Handler().postDelayed(new MainHideRunnable(this), 2000);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Failures clearing the temp directory are only logged, so the rest of the cleanup still
        // runs.
        super.onDestroy();
        try {
            ApkUtils.clearDir(AppConfig.tempDir);
        } catch (Exception e) {
            Log.e("MainActivity", "delAllFile error");
        }
        loadingAnimation.cancel();
        DownloadService.getInstance().stop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Countly.sharedInstance().onStop();
        if (pollingIntent != null) {
            stopService(pollingIntent);
        }
        DownloadPackageService.cancelNotification();
        if (messageReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught and logged; the same base context is used as in onResume.
            try {
                MainActivity.this.getBaseContext().unregisterReceiver(messageReceiver);
            } catch (IllegalArgumentException e) {
                TranscodeUploader.logInfo("===", "广播未注册");
            }
        }
        if (timeLineReceiver != null) {
            try {
                MainActivity.this.getBaseContext().unregisterReceiver(timeLineReceiver);
            } catch (IllegalArgumentException e) {
                TranscodeUploader.logInfo("===", "广播未注册");
            }
        }
    }

    @Override
    public void showJson(AdConfigEvent adConfigEvent) {
    }


    @Override
    public void subimtDeviceInfo(VideoDataEvent videoDataEvent) {
        // Code 1 clears the deviceinfo flag; on the ditui channel it also shows the server message
        // and marks the first submit done, so initChannel later takes the app_channel string
        // instead of the stored one.
        if (videoDataEvent.code == 1) {
            SharedPrefs.getInstance().putBoolean("deviceinfo", false);
            if (channel.equals("ditui")) {
                ToastUtil2.show(this, videoDataEvent.getData().getMsg());
                SharedPrefs.getInstance().putBoolean("isfirstSubmitUserDeviceInfo", false);
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the three presenters from onCreate and drops the interstitial presenter;
        // loadInterstitialAD runs only in onCreate, so no new ad request starts on the next
        // resume.
        super.onPause();
        presenterMain.onPause();
        presenterTimeline.onPause();
        presenterPolling.onPause();
        releaseInterstitialPresenter();
    }

    /**
     * release interstitialAd presenter
     */
    public final void releaseInterstitialPresenter() {
        // The null check lets it run twice, once from onDetailAdLoaded and again from onPause.
        if (interstitialPresenter != null) {
            interstitialPresenter.onPause();
            interstitialPresenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the version and draft chain, the receivers and
        // the token upload repeat each time.
        SharedPrefs.getInstance().remove("TrailerAD");
        checkVersion();
        presenterMain.onResume();
        presenterTimeline.onResume();
        presenterPolling.onResume();
        // Null only if onCreate did not set it; it is rebuilt with this activity as context.
        if (pollingIntent == null) {
            pollingIntent = new Intent(this, PollingService.class);
        }
        startService(pollingIntent);
        //注册广播
        IntentFilter msgFilter = new IntentFilter();
        msgFilter.addAction("cn.zallenia.reee.MESSAGE");
        // Registered on the base context because onDestroy unregisters from that same context; the
        // two must match.
        MainActivity.this.getBaseContext().registerReceiver(messageReceiver, msgFilter);
        IntentFilter timeLineFilter = new IntentFilter();
        timeLineFilter.addAction("cn.zallenia.reee.TimeLine");
        MainActivity.this.getBaseContext().registerReceiver(timeLineReceiver, timeLineFilter);
        updateUploadButton();
        afterResume();
    }

    /**
     * Uploads the stored push token in the background once the main screen is showing.
     */
    public final void afterResume() {
        // A new thread is started on every resume, so the upload repeats each time the screen
        // returns.
        new Thread(new DeviceTokenUploader()).start();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only user-info failures are reported, through mHandler message 3; the stack trace is
        // printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(3);
        }
        throwable.printStackTrace();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        // handleIntentExtra then dispatches a new push right away.
        setIntent(intent);
        handleIntentExtra();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 2 is a cancelled authorization, 3 a failed user-info request and 4 a success
        // carrying a five-element Object array; returning false also lets the Handler's own
        // handleMessage run.
        switch (msg.what) {
            case 2:
                //取消授权
                ToastUtil2.showToastRes(MyApplication.getAppContext(), 2131624075);
                break;
            case 3:
                //获取用户信息失败
                ToastUtil2.showToastRes(MyApplication.getAppContext(), 2131624077);
                break;
            case 4:
                //授权成功
                ToastUtil2.showToastRes(MyApplication.getAppContext(), 2131624076);
                // The array order must match the one built in onComplete: unionid, openId,
                // platform name, icon, nickname.
                Object[] objs = (Object[]) msg.obj;
                String unionid = (String) objs[0];
                String openId = (String) objs[1];
                String name = (String) objs[2];
                String userIcon = (String) objs[3];
                String userName = (String) objs[4];
                Log.d("ThirdLogin:post", "unionid=" + unionid + "openId=" + openId + ";platform=" + name + ";icon=" + userIcon + ";nickname=" + userName);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // For the user-info action it collects ids from the platform database, posts message 4 to
        // handler, then binds the account with the platform tag weixin; unionid stays empty for
        // any platform other than WeChat.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 4;
            String unionid = "";
            if (platform.getName().equals(Wechat.NAME)) {
                unionid = platform.getDb().get("unionid");
            }
            String openId = platform.getDb().getUserId();
            String platformName = platform.getName();
            String userIcon = platform.getDb().getUserIcon();
            String userName = platform.getDb().getUserName();
            // Order is fixed: unionid, openId, platform name, icon, nickname; handleMessage reads
            // the same indices.
            msg.obj = new Object[]{unionid, openId, platformName, userIcon, userName};

            if (msg.what == 4) {
                Object[] objs = (Object[]) msg.obj;
                String _unionid = (String) objs[0];
                String _openId = (String) objs[1];
                String _name = (String) objs[2];
                boolean loginToApp = false;
                if (_name.equals(Wechat.NAME)) {
                    loginToApp = true;
                }
                String userIcon1 = (String) objs[3];
                String userName1 = (String) objs[4];
                // The message goes to handler, not mHandler.
                handler.sendMessage(msg);
                // Resumed just before the request; bindWeixin pauses it again when the result
                // arrives.
                presenterWeixin.onResume();
                presenterWeixin.bindWeixin(_unionid, _openId, "weixin", userIcon1, userName1);
            } else {
                ToastUtil2.showToastRes(MyApplication.getAppContext(), 2131624077);
            }
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only cancelling the user-info action posts message 2 to mHandler.
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(2);
        }
    }

    public final void removeWechatAccount(Platform platform) {
        // A null platform is ignored; a valid stored authorization is removed first, so showUser
        // goes through a fresh authorization, and the listener is set before showUser so the
        // results reach this activity.
        if (platform == null) {
            return;
        }
        if (platform.isValid()) {
            platform.removeAccount();
        }
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }


    /**
     * Push payload set by handleIntentExtra only when the intent carries extras.
     */
    public HashMap<String, String> extra;
    public Bundle bundle;
    public Handler mHandler;

    public final void initChannel() {
        // Before the first successful device-info submit, the channel comes from the stored
        // channel preference; after subimtDeviceInfo clears isfirstSubmitUserDeviceInfo, it comes
        // from the app_channel string resource.
        boolean isFirstSubmitUserInfo = SharedPrefs.getInstance().getBoolean("isfirstSubmitUserDeviceInfo", true);
        if (isFirstSubmitUserInfo) {
            channel = SharedPrefs.getInstance().getString("channel");
        } else {
            channel = getResources().getString(R.string.app_channel);
        }
    }

    /**
     * set current tab selected
     *
     * @param tab tab no
     */
    public final void setTabSelected(int tab) {
        // Only the given tab's text gets the selected colour and the others turn white, for
        // example tab 2 highlights radio_competition; every tab's drawable is reset as well.
        main_tab.setBackgroundColor(Color.parseColor("#212121"));
        radio_mine.setTextColor(getColor(tab == 0 ? R.color.bottom_tab_text_selected_color : R.color.white));
        ((ReeeRadioButton) radio_mine).setDrawableTop(2131231612);
        radio_ballpark.setTextColor(getColor(tab == 1 ? R.color.bottom_tab_text_selected_color : R.color.white));
        ((ReeeRadioButton) radio_ballpark).setDrawableTop(R.drawable.dorrolix_selected);
        radio_competition.setTextColor(getColor(tab == 2 ? R.color.bottom_tab_text_selected_color : R.color.white));
        ((ReeeRadioButton) radio_competition).setDrawableTop(R.drawable.cup_selected);
        radio_more.setTextColor(getColor(tab == 3 ? R.color.bottom_tab_text_selected_color : R.color.white));
        ((ReeeRadioButton) radio_more).setDrawableTop(2131231602);
        // Any tab other than 0 sends the stopPlay broadcast.
        if (tab != 0) {
            Intent intent = new Intent();
            intent.setAction("cn.zallenia.reee.stopPlay");
            getBaseContext().sendBroadcast(intent);
        }
        setFullScreen(true);
        // Tab 1 gets a dark navigation bar; every other tab gets white.
        int color = tab == 1? Color.parseColor("#212121"):Color.parseColor("#ffffff");
        getWindow().setNavigationBarColor(color);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1100 results go to the three home sub-pages in turn and then to page 1; a null
        // at any home step, or null data, ends the chain, so a missing RecommendFragment also
        // skips the others.
        if (requestCode == 1100) {
            MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
            HomeFragment fragment = (HomeFragment) adapter.getFragmentAt(0);
            if (fragment == null) return;
            HomeFragment.HomePagerAdapter adapter1 = (HomeFragment.HomePagerAdapter) fragment.mViewPager.getAdapter();
            if (data == null) return;
            RecommendFragment fragment1 = (RecommendFragment) adapter1.getItem(0);
            if (fragment1 == null) return;
            fragment1.onActivityResult(requestCode, resultCode, data);
            NewestPostFragment fragment2 = (NewestPostFragment) adapter1.getItem(1);
            if (fragment2 == null) return;
            fragment2.onActivityResult(requestCode, resultCode, data);
            TimelineFragment fragment3 = (TimelineFragment) adapter1.getItem(2);
            if (fragment3 == null) return;
            fragment3.onActivityResult(requestCode, resultCode, data);
            DorroLixFragment dorroLixFragment = (DorroLixFragment) adapter.getFragmentAt(1);
            if (dorroLixFragment != null) {
                dorroLixFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    public NewestRecordingPresenter newestRecordingPresenter;

    public final void checkNewestRecording() {
        // Created once and reused; getNewestCallBack pauses it when the result comes back.
        if (newestRecordingPresenter == null) {
            newestRecordingPresenter = new NewestRecordingPresenter(this);
        }
        try {
            newestRecordingPresenter.onResume();
        } catch (Exception e) {
            Log.e("MainActivity", e.getMessage());
        }
        newestRecordingPresenter.getNewestRecording();
    }

    @Override
    public void getNewestCallBack(RecordingPlanEvent event) {
        if (newestRecordingPresenter != null) {
            newestRecordingPresenter.onPause();
        }
        // Only code 0 with a plan shows the watch dialog; anything else is ignored without a
        // message.
        if (event.code != 0) return;
        RecordingPlan recordingPlan = event.recordingPlan;
        if (recordingPlan == null) return;
        new PlayRecordsWatchDialog(this, recordingPlan).show();
    }

    /**
     * load interstitialAd data
     */
    public final void loadInterstitialAD() {
        // A new presenter is created on each call; its result arrives in onDetailAdLoaded, which
        // releases it.
        interstitialPresenter = new AdPresenter2(this);
        interstitialPresenter.onResume();
        interstitialPresenter.loadInterstitialAD();
    }

    /**
     * show interstitialAd
     *
     * @param event DetailAdEvent
     */
    @Override
    public void onDetailAdLoaded(DetailAdEvent event) {
        // Code 1 stores the ad id, image and link, writing empty strings for missing parts so
        // values from an earlier ad are replaced; other codes leave stored values untouched. Only
        // an ad with an image calls showInterstitial, which still needs showInterstitialFlag.
        if (event.code == 1) {
            Ad ad = event.detailAD;
            if (ad != null) {
                SharedPrefs.getInstance().putString("interstitial_id", ad.get_id());
                String adImage = ad.getImage();
                if (!TextUtils.isEmpty(adImage)) {
                    SharedPrefs.getInstance().putString("interstitial_img", adImage);
                    showInterstitial();
                } else {
                    SharedPrefs.getInstance().putString("interstitial_img", "");
                }
                String adLink = ad.getLink();
                if (!TextUtils.isEmpty(adLink)) {
                    SharedPrefs.getInstance().putString("interstitial_LINK", adLink);
                } else {
                    SharedPrefs.getInstance().putString("interstitial_LINK", "");
                }
            } else {
                SharedPrefs.getInstance().putString("interstitial_img", "");
                SharedPrefs.getInstance().putString("interstitial_LINK", "");
                SharedPrefs.getInstance().putString("interstitial_id", "");
            }
        }
        //after showing interstitialAd,release the presenter
        releaseInterstitialPresenter();
    }

    @Override
    public void bindWeixin(MergeEvent mergeEvent) {
        if (presenterWeixin != null) {
            presenterWeixin.onPause();
        }
        if (mergeEvent.code == 0) {
            if (mergeEvent.needMerge) {
                MergeInfoStore.saveMergeInfo(mergeEvent.mergeInfo);
                Navigator.openAccountMerge(this);
            }
            ConfirmDialog.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
            dialogBuilder.setBindMode(true);
            dialogBuilder.setResult(true);
            dialogBuilder.create().show();
        } else {
            ConfirmDialog.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
            dialogBuilder.setBindMode(false);
            dialogBuilder.setResult(true);
            dialogBuilder.create().show();
            ToastUtil2.show(this, mergeEvent.message);
        }
    }
}
