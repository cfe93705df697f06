/*
 * Shows a ball park's page: a collapsing header filled from a presenter callback, three tabs
 * (detail, timeline, comments) in a ViewPager, a notice label and dialog, and a check for unsaved
 * video drafts on each resume. onCreate reads the park id from the extras or from the launch Uri's
 * paramId, builds the views and tabs, then asks BallParkHeaderPresenter for header data. The
 * pager's fragments are created only in onBallParkHeaderLoaded, after the server's id may have
 * replaced the launch id. The presenter is released on pause and when the header arrives, and
 * onResume reloads the header only while neither a presenter nor a pager adapter exists.
 */
package com.zallenia.reee.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.displayingbitmaps.util.AsyncTask;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.zallenia.reee.model.GetVideoInfo;
import com.zallenia.reee.model.MatchHomePage;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.zallenia.reee.view.ZpTabLayout;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.AppBarOffsetListener;
import app.ui.listener.BallParkRecoveryRunnable;
import app.ui.listener.BallParkStatsRunnable;
import app.ui.listener.PageChangeListener2;
import app.ui.listener.BallParkConfigRunnable;
import app.ui.listener.BallParkVideoInfoRunnable;
import app.base.EditConstants;
import app.db.DraftProject;
import app.db.VideoDraftDao;
import app.dorvafen.DraftFileManager;
import app.event.ResponseEventE;
import app.ui.BasePtrFragment;
import app.ui.StadiumCommentFragment;
import app.ui.StadiumDetailFragment;
import app.ui.TimelineFragment2;
import app.notice.NoticeDbTool;
import app.presenter.BallParkHeaderPresenter;
import app.presenter.view.BallParkHeaderView;
import app.util.ApkUtils;
import app.util.DialogUtil;
import app.util.ScreenUtil2;
import app.util.SharedPrefs;
import app.media.video.ToastUtil2;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 球场主页
 */

@Deprecated
public class BallParkPageActivity extends AppCompatActivity implements BallParkHeaderView, View.OnClickListener {

    // Fragement
    public StadiumDetailFragment stadiumFragment;
    public TimelineFragment2 dynamicFragment;
    public StadiumCommentFragment commentFragment;
    /**
     * Returns the given activity's publish-comment view; it is null until initView assigns it.
     */
    public static View getPublishCommentButton(BallParkPageActivity activity) {

        return activity.mPublishCommentBtn;
    }
    /**
     * Filled by initViewPager in the order detail, timeline, comments; onClick reads index 2 and
     * onActivityResult reads index 1, so changing the order breaks both.
     */
    public List<BasePtrFragment> fragments = new ArrayList<>();
    public BallParkPagerAdapter pagerAdapter;
    /**
     * Non-null only between loadBallParkHeader and releasePresenter; onResume treats a null
     * presenter together with a null pagerAdapter as "header still needed".
     */
    public BallParkHeaderPresenter presenter;
    // UI
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    public ViewPager mViewPager;
    public ZpTabLayout zpTabLayout;
    public View mPublishCommentBtn;
    public Toolbar mToolbar;

    public AppBarLayout mAppBarLayout;
    public ImageButton backButton;
    public Dialog mDialog;
    public String ballParkId;//球场id

    public String user_id;
    /**
     * Stays 0 below KitKat, because only the KitKat branch of onCreate measures it; initView
     * applies it only on KitKat.
     */
    public int statusBarHeight;
    /**
     * Tab to show first, from the "openWhich" extra: 0 detail, 1 timeline, 2 comments.
     */
    public int initialPage = 0;
    public String ballParkName;

    public TextView mTvNotice; 

    public int defaultPageSize = 13;
    /**
     * Header titles longer than this are cut: a 20-character name becomes its first 17 characters
     * plus "...".
     */
    public int maxTitleLength = 17;

    /**
     * Makes the page statistic fire once per showing: the first time from onBallParkHeaderLoaded,
     * later from each onResume, since onResume skips it while this is still true.
     */
    public boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is drawn by the window with dark icons and content laid out beneath it;
        // it is gray from Lollipop up to before M, and transparent from M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.GRAY);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            statusBarHeight = ScreenUtil2.getStatusBarHeightInternal(this);
        }
        setContentView(R.layout.ballpark_page);

        Intent intent = getIntent();
        // Default id; readBallParkIdFromUri then overrides it with a non-empty paramId from the
        // launch Uri.
        ballParkId = intent.getStringExtra("id");

        readBallParkIdFromUri();

        ballParkName = intent.getStringExtra("ballparkName");

        user_id = intent.getStringExtra("user_id");

        initialPage = intent.getIntExtra("openWhich", 0);
        
        // Order matters: initView assigns mViewPager, which initTabLayout binds and setCurrentPage
        // reads; no adapter is attached yet, so setCurrentPage does nothing here and initViewPager
        // applies initialPage later.
        initView();

        initTabLayout();

        setCurrentPage(initialPage);//默认显示哪个Fragment

        loadBallParkHeader();//加载球场主页头
        
    }

    /**
     * 从启动Intent的Uri中读取球场id
     */
    public void readBallParkIdFromUri(){
        Intent intent = getIntent();
        Uri data = intent.getData();
        if(data!=null){
            String dataString = data.toString();
            // A missing or empty paramId keeps the extra's value; a Uri ending in "?paramId=42"
            // sets ballParkId to "42".
            String paramId = data.getQueryParameter("paramId");
            if(!TextUtils.isEmpty(paramId)){
                ballParkId = paramId;
            }
            Log.i("XGPush","ballpark_id = "+ballParkId);
        }
    }

    public final void initTabLayout(){
        zpTabLayout = (ZpTabLayout) findViewById(R.id.stadium_tab);
        zpTabLayout.setVisibility(View.VISIBLE);
        ArrayList<String> title = new ArrayList<>();
        title.add("球场");
        title.add("动态");
        // The count is a placeholder; setAppraiseCount replaces this title once header data
        // arrives.
        title.add("评价(0)");
        zpTabLayout.setTitleData(title);
        zpTabLayout.setViewPager(mViewPager);
    }

    /**
     * Builds the three tab fragments with one Bundle carrying the current ballParkId, so it must
     * run after the server id has been applied.
     */
    public final void initViewPager() {

        Bundle bundle = new Bundle();
        bundle.putString("id", ballParkId);

        //球场页
        stadiumFragment = new StadiumDetailFragment();
        stadiumFragment.setArguments(bundle);
        //赛事评价
        commentFragment = new StadiumCommentFragment();
        commentFragment.setArguments(bundle);
        //动态

        bundle.putString("fragment_type", "BallParkDynamicFragment");
        dynamicFragment = new TimelineFragment2();
        dynamicFragment.setArguments(bundle);

        // Cleared so that a later successful header load replaces the three fragments instead of
        // appending another set.
        fragments.clear();
        fragments.add(stadiumFragment);
        fragments.add(dynamicFragment);
        fragments.add(commentFragment);
        pagerAdapter = new BallParkPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener2(this));

        /**
         * 默认加载页面
         */
        mViewPager.setCurrentItem(initialPage);
    }

    public final void loadBallParkHeader() {//加载Header头
        presenter = new BallParkHeaderPresenter(this);
        // Started before loading; releasePresenter pairs this with onPause.
        presenter.onResume();
        presenter.loadBallParkHeaderData(ballParkId, user_id);
    }

    public final void releasePresenter(){
        if(presenter!=null){
            presenter.onPause();
            presenter = null;
        }
    }

    /**
     * Returns true when the class resolves to a component that is the base activity of any of up
     * to 10 tasks reported by ActivityManager.getRunningTasks; onBackPressed uses it for
     * MainActivity.
     */
    public final boolean isActivityRunning(Context context, Class<?> clsClass) {
        boolean isRunning = false;
        Intent intent = new Intent(context, clsClass);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : taskInfo) {
                if (runningTaskInfo.baseActivity.equals(cmpName)) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * Moves the pager only once an adapter is attached and position does not exceed the adapter's
     * count; before initViewPager the call is ignored.
     */
    public void setCurrentPage(int position) {
        if(mViewPager!=null&&
                mViewPager.getAdapter()!=null&&
                mViewPager.getAdapter().getCount()>=position){
            mViewPager.setCurrentItem(position);//default 0
        }
    }

    /**
     * 设置评价数
     *
     * @param count
     */
    public void setAppraiseCount(int count) {
        if (zpTabLayout != null) {
            // Index 2 is the comments tab; a count of 5 gives "评价(5)".
            zpTabLayout.updateTabTitle(2, "评价(" + count + ")");
        }
    }
    /**
     * 展示球场名称(折叠缩放头部)
     *
     * @param name
     */
    public final void setCollapsingTitle(int length, String name) {
        // name must be non-null; the only caller here passes "" instead of an empty or null name.
        if (name.length() > length) {
            name = name.substring(0, length) + "...";
        }
        mCollapsingToolbarLayout.setTitle(name);
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        View backView = findViewById(R.id.back_layout);
        backView.setOnClickListener(this);

        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        //公告
        mTvNotice = (TextView) findViewById(R.id.tv_notice);
        mTvNotice.setOnClickListener(this);

        mPublishCommentBtn = findViewById(R.id.make_comment);
        mPublishCommentBtn.setOnClickListener(this);//赛事评论发布按钮

        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);//标题栏
        mCollapsingToolbarLayout = (CollapsingToolbarLayout)
                findViewById(R.id.collapsing_toolbar);
        //收住头布局大小
        mCollapsingToolbarLayout.getLayoutParams().height= (int) (ScreenUtil2.getInstance(this).getWidthScale()*270.0F);

        // On KitKat only, a spacer view and the toolbar's top margin are set to statusBarHeight so
        // the header clears the status bar; from Lollipop the app bar uses fitsSystemWindows
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            View statusHeightlayout = findViewById(R.id.topView);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusHeightlayout.getLayoutParams();
            params.height = statusBarHeight;
            statusHeightlayout.requestLayout();

            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
            params1.topMargin = statusBarHeight;
            mToolbar.requestLayout();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBarLayout.setFitsSystemWindows(true);
        }
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        setSupportActionBar(mToolbar);
        // With three pages, a limit of 2 keeps every fragment alive whichever tab is selected.
        mViewPager.setOffscreenPageLimit(2);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    /**
     * An empty notice shows nothing. The dialog cannot be cancelled with back, so only the yes
     * button closes it; that button stores the notice for this park and records a statistic with
     * the park title and how many milliseconds the dialog was open.
     */
    public final void showNoticeDialog(String notice){

        if(TextUtils.isEmpty(notice)){
            return;
        }

        mDialog=null;
        mDialog = new Dialog(BallParkPageActivity.this, R.style.feed_comment_dialog_style);
        mDialog.setContentView(R.layout.dynamic_list_header_notice);
        mDialog.setCancelable(false);//返回按钮无效
        final long noticeStartTime = System.currentTimeMillis();
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        mDialog.findViewById(R.id.tv_yes).setOnClickListener(v -> {
            NoticeDbTool.saveParameterJson(ballParkId,notice);
            long duration = System.currentTimeMillis() - noticeStartTime;
            StatProxy.onRecordEvent(StatisticModel.getSEStadiumNotice(ballParkId,
                    mCollapsingToolbarLayout.getTitle().toString(), duration));
            mDialog.cancel();
        });
        TextView tv_notice = (TextView) mDialog.findViewById(R.id.tv_notice);
        ViewUtils.setText(tv_notice, notice);
        mDialog.show();
    }

    /**
     * Shows the dialog only for a non-empty notice that differs from the stored one. Example:
     * stored "A", new "B" stores B, shows the label and the dialog; new "A" shows the label only;
     * new "" is stored, hides the label and shows no dialog.
     */
    public final void updateNotice(String notice){
        /**
         * 公告更新判断
         */
        String saveNotice = NoticeDbTool.queryParameterJson(ballParkId);
        boolean isUpdate = true;
        if(TextUtils.isEmpty(notice)){
            isUpdate = false;
        }else {
            if(notice.equals(saveNotice)){
                isUpdate = false;
            }else {
                isUpdate = true;
            }
        }

        // A changed notice is stored, including an empty one; a null notice is not stored.
        if(notice != null && !notice.equals(saveNotice)){
            NoticeDbTool.saveParameterJson(ballParkId,notice);
        }

        // Label visibility follows only whether the notice is empty, changed or not.
        if(TextUtils.isEmpty(notice)){
            mTvNotice.setVisibility(View.GONE);
        }else {
            mTvNotice.setVisibility(View.VISIBLE);
        }

        if(!isUpdate){
            return;
        }


        showNoticeDialog(notice);



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for request 1100 go to the timeline fragment only when they say they came from
        // "BallParkDynamicFragment"; before the header loads the list is empty and nothing is
        // forwarded.
        if(requestCode == 1100){
            if(data == null){
                return;
            }
            String from_which_page = data.getStringExtra("from_which_page");
            if(TextUtils.isEmpty(from_which_page)){
                return;
            }
            if (fragments.size() >=2 && fragments.get(1) != null && (fragments.get(1) instanceof TimelineFragment2)
                    &&from_which_page.equals("BallParkDynamicFragment")) {
                ((TimelineFragment2) fragments.get(1)).onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // When MainActivity is not the base of a running task, StartActivity is launched before
        // this activity finishes, so going back still lands on an app screen.
        if (!isActivityRunning(this, MainActivity.class)) {
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onBallParkHeaderLoaded(ResponseEventE data) {//头布局加载完毕
        // Released on every response, success or not; after a failure pagerAdapter is still null,
        // so the next onResume loads the header again.
        releasePresenter();
        if (data.code == 0) {//OK
            MatchHomePage stadium = data.data.stadium;
            setCollapsingTitle(maxTitleLength, TextUtils.isEmpty(stadium.getName())?"":stadium.getName());
            setAppraiseCount(stadium.getAppraiseCount());//设置评价数
            // The server's id replaces the launch id only when non-empty, and before initViewPager
            // and updateNotice so both use it.
            if (!TextUtils.isEmpty(stadium.getId())) {
                ballParkId = stadium.getId();//设置为后台数据的
            }
            initViewPager();

            //设置公告
            updateNotice(stadium.getNotice());

            if (firstLoad) {//首次加载
                // Reads the title that setCollapsingTitle has just set.
                StatProxy.onRecordEvent(StatisticModel.getPageStatistic(
                        mCollapsingToolbarLayout.getTitle().toString(), ballParkId,
                        "球场主页", BallParkPageActivity.class
                ));
            }
            firstLoad = false;
        } else {
            ToastUtil2.show(this,data.message);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_layout || i == R.id.back_btn) {//返回
            onBackPressed();
        } else if (i == R.id.make_comment) {//打开发布评论
            // Before the header loads the list is empty, so tapping does nothing.
            if (fragments!=null&&
                    fragments.size()>=3&&
                    fragments.get(2)!=null&&
                    fragments.get(2) instanceof StadiumCommentFragment) {
                StadiumCommentFragment stadiumCommentFragment = (StadiumCommentFragment) fragments.get(2);
                stadiumCommentFragment.openSendComment();
            }
        } else if (i == R.id.tv_notice) {//公告
            // Shows the notice stored for this park; showNoticeDialog ignores an empty one.
            showNoticeDialog(NoticeDbTool.queryParameterJson(ballParkId));
        }
    }
    /**
     * Returns the fragment fields directly, not the fragments list; the count is fixed at 3 and
     * positions past 2 give null.
     */
    public class BallParkPagerAdapter extends FragmentPagerAdapter {

        public BallParkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return stadiumFragment;
            } else if (position == 1) {
                return dynamicFragment;
            } else if (position == 2) {
                return commentFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate already started a load, so this is true only after a pause released the
        // presenter before the header arrived.
        if (presenter == null && pagerAdapter == null) {
            loadBallParkHeader();
        }
        if (!firstLoad) {
            StatProxy.onRecordEvent(StatisticModel.getPageStatistic(
                    mCollapsingToolbarLayout.getTitle().toString(), ballParkId,
                    "球场主页", BallParkPageActivity.class
            ));
        }
        try{
            // Runs the draft check on every resume; an exception thrown while starting the task is
            // only logged.
            new PendingVideoCheckTask().execute();
        }catch (Exception e){
            Log.e("BallParkPageActivity", e.getMessage());
        }
    }

    public static boolean sNoticeShown;
    public static boolean sVideoChecked;

    /**
     * 是否有未保存的视频
     */
    public class PendingVideoCheckTask extends AsyncTask<Object, Void, Void> {
        /**
         * Handed with the task to the dialog runnables, which get this task rather than the
         * activity.
         */
        public final BallParkPageActivity activity = BallParkPageActivity.this;
        public DraftProject avProjectDB;
        public boolean hasPendingVideo = false;

        @Override
        public Void doInBackground(Object... params) {
            // Drafts in state 0; only the first one is offered for recovery.
            ArrayList<DraftProject> listDB = VideoDraftDao.queryDraftsByState(0);//数据库查询状态为0的

            if (listDB != null && listDB.size() > 0) {
                avProjectDB = listDB.get(0);//返回第一个
            }

            if(avProjectDB==null){
                // Reached only with no saved draft: clips count as pending only if cleanOldDrafts
                // reports some and the stored video info JSON parses with isMatchGet false;
                // otherwise the temp directory and that preference are deleted.
                hasPendingVideo = DraftFileManager.getInstance().cleanOldDrafts();
                if(hasPendingVideo){

                    String videoInfo = SharedPrefs.getInstance().getString("sp_key_get_video_info");
                    if(TextUtils.isEmpty(videoInfo)){
                        hasPendingVideo = false;
                    }else {
                        Gson gson = new Gson();
                        GetVideoInfo getVideoInfo = gson.fromJson(videoInfo, GetVideoInfo.class);
                        if(getVideoInfo==null){
                            hasPendingVideo = false;
                        }else {
                            hasPendingVideo = !getVideoInfo.isMatchGet();
                        }
                    }
                    if(!hasPendingVideo){
                        ApkUtils.deleteDir(EditConstants.tempGetDir);
                        SharedPrefs.getInstance().remove("sp_key_get_video_info");
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void obj) {
            // A saved draft takes priority over pending clips, so at most one dialog is shown per
            // check.
            if (avProjectDB != null) {
                DialogUtil.showDialog(BallParkPageActivity.this,
                        null,
                        "您有未保存的视频，是否保存并继续编辑？",
                        "放弃编辑", new BallParkStatsRunnable(this),
                        "继续编辑", new BallParkRecoveryRunnable(this));
            } else if (hasPendingVideo) {
                DialogUtil.showDialog(BallParkPageActivity.this,
                        null,
                        "视频片段已保存，您是否继续编辑？",
                        "放弃", new BallParkConfigRunnable(this),
                        "编辑", new BallParkVideoInfoRunnable(this));
            }
        }
    }
}
