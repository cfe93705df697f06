/*
 * Plays recorded match video chosen by half court, stage and camera angle, and lets the viewer
 * capture clips, either a ten-second window of the camera streams or a goal-highlight slice, which
 * download in the background before going to the edit screen. onCreate builds the views and
 * presenters. The match list is requested once to fetch ads and again after adBack, and only the
 * second response sets up playback. Captures accumulate in firstM3u8TotalList plus mainVideos or
 * halfVideos, while mainM3u8Count, allTSCount, downTSCount and tsFinishCount track progress.
 * MainHandler, the listener objects and the static accessors read and change that shared state,
 * and the Next action waits until tsFinishCount equals mainM3u8Count.
 */
package com.zallenia.reee.activity;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.base.BaseWithVideoPlayerActivity;
import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.GoalSliceVideo;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.MatchHalfCourt;
import com.zallenia.reee.model.MatchStage;
import com.zallenia.reee.model.VideoData;
import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.widget.BanTabLayout;
import com.zallenia.reee.widget.BanViewPager;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import app.ui.listener.CompetitionLayoutHeightListener;
import app.ui.listener.CompetitionLayoutListener;
import app.ui.listener.CompetitionStageItemClickListener;
import app.ui.listener.ConcatProgressListener;
import app.ui.listener.LongMediaDialogClickListener;
import app.ui.listener.LongMediaPopupDismissListener;
import app.ui.listener.LongMediaRecordClickListener;
import app.ui.listener.LongMediaTouchListener;
import app.ui.listener.ScreenshotPreview;
import app.ui.adapter.GoalSliceAdapter;
import app.ui.adapter.HeaderFooterAdapter;
import app.ui.adapter.StageListAdapter;
import app.ui.adapter.TabPagerAdapter;
import app.download.DownloadDao;
import app.download.M3u8DownloadManager;
import app.event.AdBundleEvent;
import app.event.MarkerEvent;
import app.event.MatchEvent;
import app.event.ReloadEvent;
import app.event.ShareEvent;
import app.event.TrailerAdEvent;
import app.event.VideoResultHolder;
import app.ui.ShareFragment;
import app.player.AdOverlayController;
import app.presenter.AdPresenter;
import app.presenter.MatchVideoPresenter;
import app.presenter.ReadPresenter;
import app.presenter.StatisticsPresenter;
import app.presenter.TenSecondPresenter2;
import app.presenter.TrailerAdPresenter;
import app.presenter.view.AdView;
import app.presenter.view.EventView;
import app.presenter.view.MatchPlayVideoListView;
import app.presenter.view.ReadView;
import app.presenter.view.StatisticsView;
import app.presenter.view.TrailerAdView;
import app.binding.StatusBarUtil;
import app.util.Navigator;
import app.util.AppConfig;
import app.util.DateUtils;
import app.util.LoadingDialog;
import app.util.ScreenUtil;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;
import app.util.WeakHandler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Activity that implements several presenter view interfaces plus click, page-change and list-item
 * callbacks, so the presenters and adapters report straight back into it. Most fields are public
 * and are also reached through static accessors, because the listener and presenter classes built
 * with this activity work on its state directly.
 */
@Deprecated
public class LongMediaPlayerCompetitionActivity extends BaseWithVideoPlayerActivity implements MatchPlayVideoListView, EventView, ReadView, View.OnClickListener,
        StatisticsView, AdView, TrailerAdView, ViewPager.OnPageChangeListener, HeaderFooterAdapter.OnItemClickListener {
    private static final String TAG = "VideoPlayerActivity";
    public LongMediaPlayerCompetitionActivity activity;
    public TextView titleText;
    public RelativeLayout topLay, bottomLay;
    public LinearLayout bottomBar;
    public RelativeLayout allScreenGetLayout;
    /**
     * Corner-ad time in milliseconds. flushCornerAdStat reports it rounded to seconds and resets
     * it, and does nothing while it is zero.
     */
    public long cornerAdMillis = 0L;
    public Bundle extras;
    public MatchVideoPresenter matchPresenter;
    public TenSecondPresenter2 adPresenter;
    public StatisticsPresenter statPresenter;
    /**
     * Set back to true whenever a capture result arrives or clip data loads; other classes read
     * and write it through isNeedRefresh and setNeedRefresh.
     */
    public boolean needRefresh = true;
    public List<MatchStage> currentStages;
    public ArrayList<MatchHalfCourt> halfCourts;
    /**
     * Selects the half being played. False means halfCourts index 0, mainIndex and mainVideos;
     * true means index 1, secondIndex and halfVideos. selectStage(-1) flips it after switching
     * court.
     */
    public boolean isSecondHalf = false;
    public MatchStage currentStage;
    public String videoType;
    public ImageView changHalfpark;
    public TextView stadium_name;
    public MatchHalfCourt currentHalfCourt;
    public Date startTime;
    public int screenWidth = 0;
    public ReadPresenter icPresenter;
    /**
     * Reused scratch list for StatProxy.onRecordEvent. Each user clears it before adding fields,
     * so the field order written just before a call is what gets recorded.
     */
    public ArrayList<String> extraInfo = new ArrayList<>();
    public PopupWindow popupWindow;
    public ImageView time_right;
    /**
     * Starts at -1 and is reset to -1 each time the stage popup opens; the popup listeners change
     * it through setPendingIndex.
     */
    public int pendingIndex = -1;
    public RelativeLayout right_calendar_layout;
    public StageListAdapter stageAdapter;
    /**
     * Index into the current court's stage list. selectStage(-1) reuses it on the other court, so
     * it must also be valid there.
     */
    public int stageIndex = 0;
    public String halfCourtId;
    public LayoutInflater layoutInflater;
    /**
     * True when the last stage change came from the popup list and false after a half-court
     * switch; playCurrentVideo resets position to 0 only when it is true.
     */
    public boolean fromStage = false;
    public boolean flag = false;
    public String selectedDate;
    public AdPresenter sPresenter;
    public TrailerAdPresenter gdPresenter;
    /**
     * Camera angle index kept separately for each half, so switching court returns to the angle
     * last used on that half.
     */
    public int mainIndex = 0, secondIndex = 0;
    /**
     * Number of captured clips now kept. At 18 the capture controls are disabled, and the Next
     * action opens the editor only once tsFinishCount has caught up with it.
     */
    public int mainM3u8Count = 0;
    /**
     * True only until the first playVideo2 call or until selectAngle clears it; playVideo2 uses it
     * only in its log line.
     */
    public boolean canPlayAd = true;

    /**
     * False until adBack runs. While false, a successful match-list response only requests ads and
     * returns.
     */
    public boolean adDone = false;
    public static int sPlaybackMode;
    public static int sLastState;

    public ImageView getImageBig;
    public ImageView getImageLittle;
    /**
     * Captured clips per half, handed to the clip panel. removeM3u8 removes from both lists
     * because a clip sits in one of them.
     */
    public ArrayList<M3u8Video> mainVideos, halfVideos;
    /**
     * allTSCount is the TS segment total of all captured clips, with a goal-slice capture counting
     * as 1. downTSCount is the number finished, advanced through getAndIncDownTSCount, and
     * together they give beforeProgress as a percentage.
     */
    public int allTSCount, downTSCount;
    /**
     * Every entry the editor receives: a type 0 entry for each captured clip that is downloaded,
     * and type 1 entries for the other cameras of a stream capture that share the primary's temp
     * name. Created lazily by initArray.
     */
    public ArrayList<EditM3u8Video> firstM3u8TotalList;
    /**
     * tsFinishCount rises by one for each type 0 entry matched in message 2022; beforeProgress
     * holds the last percentage reported.
     */
    public int tsFinishCount, beforeProgress;//已经下载完成的m3u8数量
    public LoadingDialog sendPresenter;
    public TextView tvProgressValues, countText, getAngle;

    public View one_key_cut_page, goal_highlights_page;
    /**
     * Titles for the two pager pages. Index 0 is the stream page and index 1 the goal-highlight
     * list, an order that onPageSelected and setTabsEnabled depend on.
     */
    public String[] tabs = {"一键截取", "进球集锦"};
    public TextView[] tabViews = new TextView[tabs.length];
    public RecyclerView angleList;
    public LinearLayoutManager listLayoutManager;
    public GoalSliceAdapter angleAdapter;
    /**
     * Pixel x where scrollToItem places the left edge of the chosen goal slice: half the screen
     * width minus the normal_margin_30 dimension.
     */
    public int listOffset;
    public ImageView speed_btn;
    /**
     * Index that findPositionByIndex uses to locate the chosen goal slice in angleAdapter; -1
     * until message 2047 or setSelectedAngleIndex sets it.
     */
    public int selectedAngleIndex = -1;

    public String match, vId, matchGroup, vgId, cameraCode;
    public String source;
    public ImageView editButton;
    public LinearLayout bottomRow, gu;
    public TextView tvBottomInfo;
    public View change_angle_btn;
    public BanViewPager mViewPager;
    public BanTabLayout tab_layout;

    public FrameLayout clipContainer;
    public ShareFragment clipFragment;

    public boolean fastSpeed = false;//播放普通速度

    public Handler mHandler;
    public RelativeLayout progressState;
    public AnimationDrawable progressAnim;
    public ImageView imgProgress;
    public TextView tvNext;
    /**
     * Millisecond offset added to the video data start time in onVideoDataLoaded to place the
     * ten-second capture window; set from outside through setTenEndTime.
     */
    public long getTenEndTime;
    public View loadingView;

    /**
     * Download callback kept in a field so onResume can register the same instance again on the
     * shared M3u8DownloadManager.
     */
    public M3u8DownloadManager.M3u8Callback mDownCallBackInterface;
    public M3u8DownloadManager mDownloadManager;

    /**
     * Shared click handler for the big capture button and the full-screen capture layout.
     */
    public View.OnClickListener onClickListener = new LongMediaRecordClickListener(this);

    public ScreenshotPreview backPresenter;
    public String videoUrl;
    /**
     * Camera entry of currentStage that is playing now; its m3u8 url and goal slices feed both
     * pager pages.
     */
    public M3u8Video currentVideo;

    public Date endTime;

    public int position;

    /**
     * Static, so every onCreate overwrites it and all instances of this class share the value.
     */
    public static int statusBarHeight;

    /**
     * The static methods below let listener, adapter and presenter classes reach this activity's
     * state. The plain getters return the field unchanged, and the setters store the argument and
     * return it.
     */
    public static TenSecondPresenter2 getAdPresenter(LongMediaPlayerCompetitionActivity activity) {
        return activity.adPresenter;
    }

    public static ReeeIjkplayer videoPlayerOf(LongMediaPlayerCompetitionActivity activity) {
        return activity.getVideoPlayer();
    }

    public static int getAllTSCount(LongMediaPlayerCompetitionActivity activity) {
        return activity.allTSCount;
    }

    public static int getBeforeProgress(LongMediaPlayerCompetitionActivity activity) {
        return activity.beforeProgress;
    }

    public static Handler getHandler(LongMediaPlayerCompetitionActivity activity) {
        return activity.mHandler;
    }

    public static int tsFinishCountOf(LongMediaPlayerCompetitionActivity activity) {
        return activity.tsFinishCount;
    }

    /**
     * Post-increment, so the caller gets the count from before the call: with 3 finished it
     * returns 3 and leaves 4.
     */
    public static int incrementTsFinishCount(LongMediaPlayerCompetitionActivity activity) {
        return activity.tsFinishCount++;
    }

    public static RelativeLayout progressStateOf(LongMediaPlayerCompetitionActivity activity) {
        return activity.progressState;
    }

    public static int mainM3u8CountOf(LongMediaPlayerCompetitionActivity activity) {
        return activity.mainM3u8Count;
    }

    public static RelativeLayout getTopLay(LongMediaPlayerCompetitionActivity activity) {
        return activity.topLay;
    }

    public static RelativeLayout getBottomLay(LongMediaPlayerCompetitionActivity activity) {
        return activity.bottomLay;
    }

    public static void callStartEditing(LongMediaPlayerCompetitionActivity activity) {
        activity.startEditing();
    }

    public static TextView tvProgressValuesOf(LongMediaPlayerCompetitionActivity activity) {
        return activity.tvProgressValues;
    }

    public static int selectedAngleIndexOf(LongMediaPlayerCompetitionActivity activity) {
        return activity.selectedAngleIndex;
    }

    public static GoalSliceAdapter angleAdapterOf(LongMediaPlayerCompetitionActivity activity) {
        return activity.angleAdapter;
    }

    public static PopupWindow getPopupWindow(LongMediaPlayerCompetitionActivity activity) {
        return activity.popupWindow;
    }

    public static int getPendingIndex(LongMediaPlayerCompetitionActivity activity) {
        return activity.pendingIndex;
    }

    public static ArrayList getFirstM3u8TotalList(LongMediaPlayerCompetitionActivity activity) {
        return activity.firstM3u8TotalList;
    }

    public static int getStageIndex(LongMediaPlayerCompetitionActivity activity) {
        return activity.stageIndex;
    }

    public static List getCurrentStages(LongMediaPlayerCompetitionActivity activity) {
        return activity.currentStages;
    }

    public static StageListAdapter getStageAdapter(LongMediaPlayerCompetitionActivity activity) {
        return activity.stageAdapter;
    }

    public static int getScreenWidth(LongMediaPlayerCompetitionActivity activity) {
        return activity.screenWidth;
    }

    public static ImageView getTimeRight(LongMediaPlayerCompetitionActivity activity) {
        return activity.time_right;
    }

    public static MatchHalfCourt getCurrentHalfCourt(LongMediaPlayerCompetitionActivity activity) {
        return activity.currentHalfCourt;
    }

    public static ScreenshotPreview getBackPresenter(LongMediaPlayerCompetitionActivity activity) {
        return activity.backPresenter;
    }

    public static int getDownTSCount(LongMediaPlayerCompetitionActivity activity) {
        return activity.downTSCount;
    }

    public static boolean isNeedRefresh(LongMediaPlayerCompetitionActivity activity) {
        return activity.needRefresh;
    }

    /**
     * Same post-increment rule as incrementTsFinishCount: it returns the old downTSCount.
     */
    public static int getAndIncDownTSCount(LongMediaPlayerCompetitionActivity activity) {
        return activity.downTSCount++;
    }

    public static MatchStage getCurrentStage(LongMediaPlayerCompetitionActivity activity) {
        return activity.currentStage;
    }

    public static long getTenEndTime(LongMediaPlayerCompetitionActivity activity) {
        return activity.getTenEndTime;
    }

    public static ReeeIjkplayer getIjkPlayer(LongMediaPlayerCompetitionActivity activity) {
        return activity.getVideoPlayer();
    }

    /**
     * Takes the activity as an argument, so this static method does not clash with the inherited
     * no-argument getVideoPlayer it calls.
     */
    public static ReeeIjkplayer getVideoPlayer(LongMediaPlayerCompetitionActivity activity) {
        return activity.getVideoPlayer();
    }

    public static String getHalfCourtId(LongMediaPlayerCompetitionActivity activity) {
        return activity.halfCourtId;
    }

    public static String getMatch(LongMediaPlayerCompetitionActivity activity) {
        return activity.match;
    }

    public static String getMatchGroup(LongMediaPlayerCompetitionActivity activity) {
        return activity.matchGroup;
    }

    public static M3u8Video getCurrentVideo(LongMediaPlayerCompetitionActivity activity) {
        return activity.currentVideo;
    }

    public static void callShowConfirmDialog(LongMediaPlayerCompetitionActivity activity, String content, M3u8Video m3u8Video, int what) {
        activity.showConfirmDialog(content, m3u8Video, what);
    }

    public static int setSelectedAngleIndex(LongMediaPlayerCompetitionActivity activity, int selectedAngleIndex) {
        activity.selectedAngleIndex = selectedAngleIndex;
        return selectedAngleIndex;
    }

    public static void callScrollToItem(LongMediaPlayerCompetitionActivity activity, int position) {
        activity.scrollToItem(position);
    }

    public static int setPendingIndex(LongMediaPlayerCompetitionActivity activity, int pendingIndex) {
        activity.pendingIndex = pendingIndex;
        return pendingIndex;
    }

    public static int setStageIndex(LongMediaPlayerCompetitionActivity activity, int stageIndex) {
        activity.stageIndex = stageIndex;
        return stageIndex;
    }

    public static void callSelectStage(LongMediaPlayerCompetitionActivity activity, int position) {
        activity.selectStage(position);
    }

    public static int setBeforeProgress(LongMediaPlayerCompetitionActivity activity, int beforeProgress) {
        activity.beforeProgress = beforeProgress;
        return beforeProgress;
    }

    public static void callSetFullScreenEnabled(LongMediaPlayerCompetitionActivity activity, boolean enable) {
        activity.setFullScreenEnabled(enable);
    }

    public static boolean setFromStage(LongMediaPlayerCompetitionActivity activity, boolean fromStage) {
        activity.fromStage = fromStage;
        return fromStage;
    }

    public static boolean setNeedRefresh(LongMediaPlayerCompetitionActivity activity, boolean needRefresh) {
        activity.needRefresh = needRefresh;
        return needRefresh;
    }

    public static void callChangeLittleGetState(LongMediaPlayerCompetitionActivity activity, boolean enable) {
        activity.changeLittleGetState(enable);
    }

    public static void callSelectAngle(LongMediaPlayerCompetitionActivity activity, int position) {
        activity.selectAngle(position);
    }

    public static void callRemoveM3u8(LongMediaPlayerCompetitionActivity activity, M3u8Video removeM3u8) {
        activity.removeM3u8(removeM3u8);
    }

    public static long setTenEndTime(LongMediaPlayerCompetitionActivity activity, long getTenEndTime) {
        activity.getTenEndTime = getTenEndTime;
        return getTenEndTime;
    }

    public static String setHalfCourtId(LongMediaPlayerCompetitionActivity activity, String halfCourtId) {
        activity.halfCourtId = halfCourtId;
        return halfCourtId;
    }

    /**
     * Required by ReadView; reload events are ignored here.
     */
    @Override
    public void onReaded(ReloadEvent event) {

    }

    /**
     * Required by StatisticsView; the share event is ignored.
     */
    @Override
    public void onStatistics(ShareEvent event) {

    }

    /**
     * Takes Object, so any event EventBus delivers to this subscriber through this method while it
     * is registered ends here and is dropped.
     */
    public void onEvent(Object event) {

    }

    /**
     * 初始化控件效果
     */
    private void initView_2() {
        // Needs currentStage set. Every caller assigns it first, because a null stage would throw
        // here.
        titleText.setText(currentStage.getName());
    }

    /**
     * Restores the normal layout: the top and bottom bars and the no-data row become visible, and
     * the full-screen capture layout is hidden.
     */
    public final void showNormalScreen() {
        topLay.setVisibility(View.VISIBLE);
        bottomLay.setVisibility(View.VISIBLE);
        gu.setVisibility(View.VISIBLE);
        if (allScreenGetLayout != null)
            allScreenGetLayout.setVisibility(View.GONE);
    }


    /**
     * Each presenter gets this activity as its view and has onResume called before first use. The
     * match-list request near the end depends on match already being read from the intent, so
     * onCreate must call this after setting match.
     */
    public final void initPresenters() {
        matchPresenter = new MatchVideoPresenter(LongMediaPlayerCompetitionActivity.this);
        matchPresenter.onResume();

        adPresenter = new TenSecondPresenter2(LongMediaPlayerCompetitionActivity.this);
        adPresenter.onResume();

        icPresenter = new ReadPresenter(LongMediaPlayerCompetitionActivity.this);
        icPresenter.onResume();
        statPresenter = new StatisticsPresenter(LongMediaPlayerCompetitionActivity.this);
        statPresenter.onResume();


        statPresenter.toStatistics(match, 1, 2041);
        sPresenter = new AdPresenter(LongMediaPlayerCompetitionActivity.this);
        sPresenter.onResume();
        // First match-list request. Its response only triggers ad loading, and adBack issues the
        // request again.
        matchPresenter.getMatchPlayVideo(match, 3);
        gdPresenter = new TrailerAdPresenter(LongMediaPlayerCompetitionActivity.this);
        gdPresenter.onResume();
    }

    /**
     * Replaces each tab's view with a TextView from createTabView. It must run after
     * setupWithViewPager has created the tabs, and it fills the tabViews array that onPageSelected
     * and setTabsEnabled index.
     */
    public final void initTabs() {
        for (int i = 0; i < tabs.length; i++) {
            tab_layout.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    /**
     * Builds a centred, full-size tab label in the unselected colour and stores it in tabViews[i]
     * for later recolouring.
     */
    public final View createTabView(int i) {
        TextView tv = new TextView(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setText(tabs[i]);
        tv.setTextColor(getResources().getColor(R.color.text_color_dark_red));
        tabViews[i] = tv;
        return tv;
    }

    /**
     * Back closes layers in order: the download progress overlay, then the clip panel, then, in
     * portrait, the activity itself. In landscape it asks for portrait and restores the normal
     * layout instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if(progressState.getVisibility()==View.VISIBLE){
            progressState.setVisibility(View.GONE);
        }else if(clipContainer.getVisibility()==View.VISIBLE){
            clipContainer.setVisibility(View.GONE);
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.finish();
        } else {
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            showNormalScreen();
        }

    }

    /**
     * Sends accumulated corner-ad time to StatProxy twice: as a record event with the match and
     * camera ids, and as a corner-ad stat. Seconds are rounded, so 2600 ms gives 2.6, which
     * becomes 3. The reset to zero keeps the same time from being sent again.
     */
    public final void flushCornerAdStat() {
        if (cornerAdMillis != 0) {
            extraInfo.clear();
            extraInfo.add("matchPlay");
            extraInfo.add(matchGroup);
            extraInfo.add(match);
            extraInfo.add(vgId);
            extraInfo.add(vId);
            extraInfo.add(cameraCode);
            // Uses the current vId and cameraCode, so selectAngle flushes before replacing them
            // and the time is credited to the old angle.
            extraInfo.add("" + Math.round(cornerAdMillis / 1000f));
            StatProxy.onRecordEvent(extraInfo);
            StatProxy.statisticCornerAd(Math.round(cornerAdMillis / 1000f));
            cornerAdMillis = 0;
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.time_right:
                // The stage popup opens only while AdOverlayController reports idle. pendingIndex
                // is cleared first so the popup starts with no pending choice.
                if (AdOverlayController.isIdle) {
                    pendingIndex = -1;
                    showCalendarPopup(v);
                    time_right.setImageResource(R.drawable.promote_star_time);
                }
                break;
            case R.id.speed_btn:
                // Toggles between 2x and 1x playback and swaps the button image to match.
                fastSpeed = !fastSpeed;
                getVideoPlayer().setSpeed(fastSpeed ? 2.0f : 1.0f);
                speed_btn.setImageResource(fastSpeed ? R.drawable.button_speed_fast_selected : R.drawable.button_speed_ordinary_selected);
                break;
            case 2131297088://切换半场
                // Passing -1 makes selectStage switch to the other half court instead of choosing
                // a stage.
                selectStage(-1);
                MobclickAgent.onEvent(getApplicationContext(), "switchCount");
                break;
            case R.id.file_edit:
                // The edit button toggles the clip panel. Opening it pauses playback, and
                // showClipFragment shows nothing while no clip is captured.
                if(clipContainer.getVisibility()==View.VISIBLE){
                    clipContainer.setVisibility(View.GONE);
                }else{
                    showClipFragment();
                    MobclickAgent.onEvent(getApplicationContext(), "videospreadCount");
                    getVideoPlayer().pause();
                }
                break;
            // Tapping the clip container itself closes it.
            case R.id.frame_layout:
                if (clipContainer.getVisibility() == View.VISIBLE)
                    clipContainer.setVisibility(View.GONE);
                break;
            case R.id.tv_next:
                if(clipContainer!=null){
                    clipContainer.setVisibility(View.GONE);
                }
                // If every captured clip has finished, the editor opens now. Otherwise the
                // progress overlay is shown, and MainHandler's message 2022 opens the editor once
                // the last clip finishes while the overlay is still visible.
                if (tsFinishCount == mainM3u8Count) {
                    startEditing();
                } else {
                    progressState.setVisibility(View.VISIBLE);
                    progressAnim.start();
                    getVideoPlayer().pause();
                }
                break;
        }
    }

    /**
     * Stops the progress animation, then opens the edit screen with a new list holding the same
     * EditM3u8Video entries, so later changes to firstM3u8TotalList do not alter the list passed
     * on. beforeProgress is reset for the next round.
     */
    public final void startEditing() {
        progressAnim.stop();
        progressState.setVisibility(View.GONE);
        ArrayList<EditM3u8Video> listFirst = new ArrayList<>();
        listFirst.addAll(firstM3u8TotalList);
        HashMap<String, String> params = new HashMap<>();
        params.put("halfCourtId", halfCourtId);
        params.put("stadiumId", "");
        params.put("match", match);
        params.put("matchGroup", matchGroup);
        params.put("source", source);
        params.put("TSASource", "matchMultyVideo");
        Navigator.openVideoPlayerEdit(LongMediaPlayerCompetitionActivity.this, listFirst, params, null);
        beforeProgress = 0;
    }

    /**
     * Switches camera angle for the current half and ignores a position equal to the current
     * index. Corner-ad time is flushed first because cameraCode and vId are replaced below. On the
     * stream tab the new angle's m3u8 plays; on the highlight tab only the list selection is
     * realigned, and the slice list is replaced only if the new angle has slices.
     */
    public final void selectAngle(int position) {
        int index = isSecondHalf ?
                secondIndex : mainIndex;
        if (index == position) {
            return;
        }
        flushCornerAdStat();
        currentVideo = currentStage.videos.get(position);
        ArrayList<GoalSliceVideo> goalSliceVideos = currentVideo.getGoalSliceVideos();
        if (goalSliceVideos != null && goalSliceVideos.size() > 0) {
            angleAdapter.setData(goalSliceVideos);
        }
        if (isSecondHalf) {
            secondIndex = position;
        } else {
            mainIndex = position;
        }
        cameraCode = currentVideo.getCameraCode();
        vId = currentVideo.getVid();

        canPlayAd = false;
        if (tab_layout.getSelectedTabPosition() == 0) {
            getVideoPlayer().pause();
            playVideo2(currentVideo.getM3u8Url());
        } else {
            // activity is this same instance, set in onCreate.
            int newIndex = angleAdapter.findPositionByIndex(activity.selectedAngleIndex);
            angleAdapter.setSelectedIndex(newIndex);
            scrollToItem(newIndex);
        }
        HashMap<String, String> params = new HashMap<>(1);
        // The reported angle number is one-based: position 0 is sent as 1.
        params.put("角度名", (position + 1) + "");
        MobclickAgent.onEvent(getApplicationContext(), "angleSelect", params);
    }

    /**
     * 播放视频并记录日志
     *
     * @param url 视屏地址
     */
    public final void playVideo2(String url) {
        // Remembers the url, logs it together with whether canPlayAd was set, then plays it.
        // canPlayAd is cleared afterwards, so only the first call after it was set logs the clip
        // as ad-eligible.
        videoUrl = url;
        String 是否添加统计 = canPlayAd ? "可播放广告" : "不可播放广告";
        TranscodeUploader.logInfo(TAG, "播放视频---》" + "地址：" + url + ";==本次是否添加统计=" + 是否添加统计);

        playVideo(url);
        canPlayAd = false;
    }

    /**
     * Binds the views first, reads the match id from the intent before initPresenters starts the
     * match request, and attaches the download callback before any capture can start. The player
     * is set up near the end on the player_concat view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_play);
        activity = this;
        sendPresenter = new LoadingDialog(this);
        layoutInflater = LayoutInflater.from(this);
        tab_layout = findViewById(R.id.tab_layout);
        change_angle_btn = findViewById(R.id.change_angle_btn);
        change_angle_btn.setOnClickListener(this);
        mViewPager = findViewById(R.id.pager);
        one_key_cut_page = layoutInflater.inflate(R.layout.one_key_cut_page, null);
        goal_highlights_page = layoutInflater.inflate(R.layout.goal_highlights_page, null);
        ((ConstraintLayout) one_key_cut_page.findViewById(R.id.play_status)).setVisibility(View.VISIBLE);
        ((ConstraintLayout) one_key_cut_page.findViewById(R.id.cons_media_get)).setVisibility(View.GONE);
        List<View> pages = new ArrayList<>();
        pages.add(one_key_cut_page);
        pages.add(goal_highlights_page);
        // The two inflated page views go to the pager in the same order as tabs.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(pages, tabs);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        tab_layout.setupWithViewPager(mViewPager);
        initTabs();
        angleList = goal_highlights_page.findViewById(R.id.rv_list);
        listLayoutManager = new LinearLayoutManager(this);
        listLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        angleList.setLayoutManager(listLayoutManager);
        ((SimpleItemAnimator) angleList.getItemAnimator()).setSupportsChangeAnimations(false);
        angleAdapter = new GoalSliceAdapter();
        angleAdapter.setListener(this);
        angleList.setAdapter(angleAdapter);
        // Example: a 1080 px wide screen and a 45 px margin give a listOffset of 495.
        listOffset = (int) (ScreenUtil.getScreenWidth(this) / 2 - getResources().getDimension(R.dimen.normal_margin_30));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.stadium_name)).setText(getResources().getString(R.string.c_competition));
        gu = (LinearLayout) findViewById(R.id.nodata);
        // MainHandler holds this activity weakly, so messages arriving after it is gone are
        // ignored.
        mHandler = new MainHandler(this);
        bottomRow = (LinearLayout) findViewById(R.id.bottom_row);
        changHalfpark = (ImageView) findViewById(R.id.change_halfpark);
        clipContainer = (FrameLayout) findViewById(R.id.frame_layout);
        clipContainer.setOnClickListener(this);
        editButton = (ImageView) findViewById(R.id.file_edit);
        editButton.setOnClickListener(this);
        tvBottomInfo = (TextView) findViewById(R.id.tv_bottom_info);
        tvBottomInfo.setText("无可编辑的视频片段");
        progressState = (RelativeLayout) findViewById(R.id.progress_state);
        // Setting a listener, even a null one, makes the overlay clickable, so taps on it are
        // consumed instead of reaching the views below.
        progressState.setOnClickListener(null);
        imgProgress = (ImageView) findViewById(R.id.img_progress);
        // Assumes img_progress holds an AnimationDrawable; the cast throws otherwise.
        progressAnim = (AnimationDrawable) imgProgress.getDrawable();
        tvProgressValues = (TextView) findViewById(R.id.tv_progress_values);
        countText = (TextView) findViewById(R.id.count_text);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        // Next stays disabled until changeBottomState sees at least one clip.
        tvNext.setEnabled(false);
        extras = getIntent().getExtras();
        // The extras bundle is used without a null check, so the intent must carry it.
        match = extras.getString("matchId");
        videoType = extras.getString("视频类型");
        // Sensor orientation lets the screen rotate; onBackPressed brings it back to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        topLay = (RelativeLayout) findViewById(R.id.top_lay);
        bottomLay = (RelativeLayout) findViewById(R.id.bottom_lay);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        titleText = (TextView) findViewById(R.id.title_text);
        getImageBig = (ImageView) one_key_cut_page.findViewById(R.id.get_image_big);
        speed_btn = (ImageView) one_key_cut_page.findViewById(R.id.speed_btn);
        speed_btn.setOnClickListener(this);
        allScreenGetLayout = (RelativeLayout) findViewById(R.id.all_screen_get_layout);
        getImageLittle = (ImageView) findViewById(R.id.get_image_little);
        getAngle = (TextView) findViewById(R.id.get_angle);
        backPresenter = new ScreenshotPreview(this);
        screenWidth = ScreenUtil.getScreenWidth(this);
        time_right = (ImageView) findViewById(R.id.time_right);
        statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        getImageBig.setOnClickListener(onClickListener);
        allScreenGetLayout.setOnClickListener(onClickListener);
        stadium_name = (TextView) findViewById(R.id.stadium_name);
        initPresenters();
        right_calendar_layout = (RelativeLayout) layoutInflater.inflate(R.layout.promote_calendar_layout, null);
        // Global layout listeners on both bars run their handling once the bars have been laid
        // out.
        topLay.getViewTreeObserver().
                addOnGlobalLayoutListener(new CompetitionLayoutListener(this));
        bottomLay.getViewTreeObserver().
                addOnGlobalLayoutListener(new CompetitionLayoutHeightListener(this));
        mDownCallBackInterface = new ConcatProgressListener(this);
        // Singleton manager. Its callback is set here and set again in onResume.
        mDownloadManager = M3u8DownloadManager.getInstance();
        mDownloadManager.setCallback(mDownCallBackInterface);
        loadingView = findViewById(R.id.loading_view);
        initVideoPlayer(R.id.player_concat);
        StatusBarUtil.fitStatusBar(this, topLay);
    }

    /**
     * Creates each capture list only when it is missing, so repeated calls keep earlier captures.
     */
    public final void initArray() {
        if (firstM3u8TotalList == null)
            firstM3u8TotalList = new ArrayList<>();
        if (mainVideos == null)
            mainVideos = new ArrayList<>();
        if (halfVideos == null)
            halfVideos = new ArrayList<>();
    }

    /**
     * Enables or disables the half-court switch and both full-screen capture controls together;
     * message 505 re-enables them.
     */
    public final void setFullScreenEnabled(boolean enable) {
        changHalfpark.setEnabled(enable);
        getImageBig.setImageResource(enable ? R.drawable.vidio_getbutton : R.drawable.vidio_getbutton_disabled);
        getImageBig.setEnabled(enable);
        allScreenGetLayout.setEnabled(enable);
    }

    /**
     * Clears download records, flushes corner-ad time, pauses and drops three presenters, and
     * calls releaseThread on the download manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadDao.deleteAll();
        flushCornerAdStat();
        if (null != matchPresenter) matchPresenter.onPause();
        if (null != adPresenter) adPresenter.onPause();

        if (null != icPresenter) icPresenter.onPause();

        matchPresenter = null;
        adPresenter = null;

        icPresenter = null;

        if (mDownloadManager != null) {

            mDownloadManager.releaseThread();
        }

    }

    /**
     * The success code is 1; any other code shows the message and records a 404 event. On success,
     * the first response (adDone false) only requests the corner and trailer ads. adBack then
     * repeats the request, and the second response sets up the first court, stage and camera.
     */
    @Override
    public void onMatchPlayVideoList(MatchEvent event) {
        if (event.code != 1) {
            ToastUtil2.show(getApplicationContext(), event.message);
            extraInfo.clear();
            extraInfo.add("404");
            extraInfo.add("视频或者图片的完整路径");
            StatProxy.onRecordEvent(extraInfo);
        } else {
            matchGroup = event.getMatchGroup();
            if (!adDone) {
                sPresenter.getAd(null, matchGroup);
                gdPresenter.getTrailerAd(null, matchGroup);
                return;
            }
            halfCourts = event.getMatchHalfCourts();
            if (null == halfCourts) {
                return;
            }
            // A single court hides the angle button. The half-court switch gets a listener only
            // with exactly two courts, which selectStage(-1) needs.
            if (halfCourts.size() <= 1) {
                change_angle_btn.setVisibility(View.INVISIBLE);
            }
            changHalfpark.setOnClickListener(halfCourts.size() == 2 ? this : null);
            changHalfpark.setImageResource(halfCourts.size() == 2 ? R.drawable.promote_video_halfpark : R.drawable.promote_video_halfpark_no);
            // Starts at court 0, stage 0 and camera 0, so each of these lists must be non-empty.
            currentHalfCourt = halfCourts.get(0);
            currentStages = currentHalfCourt.getStage();
            if (!TextUtils.isEmpty(currentHalfCourt.getName()))
                stadium_name.setText(currentHalfCourt.getName());
            currentStage = currentStages.get(0);
            endTime = currentStage.getEndTime();
            startTime = currentStage.getStartTime();
            currentVideo = currentStage.getVideos().get(0);
            mainIndex = 0;
            initView_2();
            vgId = currentStage.getVgId();
            vId = currentVideo.getVid();
            ArrayList<GoalSliceVideo> goalSliceVideos = currentVideo.getGoalSliceVideos();
            // With goal slices, the highlight tab is enabled and selected and the first slice
            // plays. Without them, the tabs are locked to the stream page and the camera's m3u8
            // plays.
            if (goalSliceVideos != null && goalSliceVideos.size() > 0) {
                setTabsEnabled(true);
                angleAdapter.setData(goalSliceVideos);
                angleAdapter.setSelectedIndex(0);
                mViewPager.setCurrentItem(1);
                playVideo(currentVideo.getGoalSliceVideos().get(0).getUrl());
            } else {
                setTabsEnabled(false);
                playVideo2(currentVideo.getM3u8Url());
            }
            statPresenter.toStatistics(null, null, matchGroup, 2045);
        }

    }

    /**
     * Locks or unlocks tab clicks and pager swiping. Disabling also greys the highlight tab and
     * marks the stream tab as selected; enabling leaves the colours to onPageSelected.
     */
    public final void setTabsEnabled(boolean enabled) {
        tab_layout.setCanClick(enabled);
        mViewPager.setNoScroll(!enabled);
        if (!enabled) {
            tabViews[1].setTextColor(getResources().getColor(R.color.text_color_gray));
            tabViews[0].setTextColor(getResources().getColor(R.color.tab_selected));
        }
    }

    public final void showCalendarPopup(View view) {
        // The popup and its adapter are built once. Later opens reuse them, and switching half
        // court hands the list a new adapter for that court's stages.
        if (popupWindow == null) {

            if (null == right_calendar_layout)
                right_calendar_layout = (RelativeLayout) layoutInflater.inflate(R.layout.promote_calendar_layout, null);

            ListView listView = right_calendar_layout.findViewById(R.id.promote_calendar_listview);
            listView.setSelector(new ColorDrawable(0));
            // On the two listed manufacturers the list gets fixed margins: 20 px on the left, top
            // and right, and 100 px at the bottom.
            if ("motorola".equals(Build.MANUFACTURER) || "huawei".equals(Build.MANUFACTURER)) {
                RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                temp.setMargins(20, 20, 20, 100);
                listView.setLayoutParams(temp);

            }
            // The adapter is created from the current court's stages only when none exists yet.
            if (stageAdapter == null) {
                stageAdapter = new StageListAdapter(this, currentStages, selectedDate);
            }
            listView.setAdapter(stageAdapter);
            // The current stage is taken from the title text, which initView_2 keeps set to the
            // stage name.
            stageAdapter.setCurrentTime(titleText.getText().toString());
            stageAdapter.notifyDataSetChanged();
            listView.setOnItemClickListener(new CompetitionStageItemClickListener(this));
            // Focusable popup at full width and content height.
            popupWindow = new PopupWindow(right_calendar_layout,
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        }

        // These settings are applied again on every open, with new touch and dismiss listener
        // objects each time.
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new LongMediaTouchListener(this));
        popupWindow.setOnDismissListener(new LongMediaPopupDismissListener(this));
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.promote_down_show_video_list_bg));
        popupWindow.showAsDropDown(view);

    }

    /**
     * Passing -1 switches to the other half court and keeps stageIndex; any other value picks that
     * stage in the current court. Both paths then update the times and title and play the angle
     * remembered for the resulting half.
     */
    public final void selectStage(int position) {
        if (position == -1) {
            fromStage = false;
            // The court is chosen from isSecondHalf before it is flipped below: from the first
            // half (false) it moves to court 1, and from the second half back to court 0.
            if (isSecondHalf) {
                currentHalfCourt = halfCourts.get(0);
            } else {
                currentHalfCourt = halfCourts.get(1);
            }
            if (!TextUtils.isEmpty(currentHalfCourt.getName())) {
                stadium_name.setText(currentHalfCourt.getName());
            }
            currentStages = currentHalfCourt.getStage();
            currentStage = currentStages.get(stageIndex);
            // Rebuilds the list adapter only if the popup was built before; otherwise
            // showCalendarPopup creates one later from currentStages.
            if (stageAdapter != null) {
                stageAdapter = new StageListAdapter(this, currentStages, selectedDate);
                ((ListView) right_calendar_layout.findViewById(R.id.promote_calendar_listview)).setAdapter(stageAdapter);
                stageAdapter.setCurrentTime(currentStage.getName());
            }
            isSecondHalf = !isSecondHalf;
        } else {
            currentStage = currentStages.get(position);
            fromStage = true;
        }
        endTime = currentStage.getEndTime();
        startTime = currentStage.getStartTime();
        initView_2();
        playCurrentVideo();
    }

    /**
     * Plays the remembered angle of the current half from currentStage. Corner-ad time is flushed
     * after the stream starts, still under the same vId and cameraCode, since they are not changed
     * here.
     */
    public final void playCurrentVideo() {
        int index = isSecondHalf ?
                secondIndex : mainIndex;
        currentVideo = currentStage.getVideos().get(index);
        // position is reset to 0 only for stage changes made from the popup.
        if (fromStage) {
            position = 0;
        }
        initView_2();
        playVideo2(currentVideo.getM3u8Url());
        flushCornerAdStat();
    }

    /**
     * Unregisters from EventBus to pair with the register in onResume, and pauses the statistics
     * and trailer-ad presenters.
     */
    @Override
    public void onPause() {
        super.onPause();

        statPresenter.onPause();
        gdPresenter.onPause();
        MobclickAgent.onPageEnd("赛事视频");

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches this activity's callback to the shared manager again, since another setCallback
        // call may have replaced it while this screen was paused.
        if (mDownloadManager != null) {
            mDownloadManager.setCallback(mDownCallBackInterface);
        }
        MobclickAgent.onPageStart("赛事视频");
        EventBus.getDefault().register(this);
        Map<String, String> params = new HashMap<>();
        // A missing video type is reported as "-".
        params.put("视频类型", TextUtils.isEmpty(videoType) ? "-" : videoType);
        MobclickAgent.onEvent(this, "matchVideoPlayCount", params);
    }

    @Override
    public void getEvent(VideoResultHolder event) {
        // Only results tagged "Competition" are handled. Code 1 posts a MarkerEvent, keeps the
        // source for the editor, adds the capture through onVideoDataLoaded and refreshes the
        // bottom controls; other codes show the message.
        if ("Competition".equals(event.from)) {

            needRefresh = true;
            if (event.code == 1) {
                HashMap<String, String> params = new HashMap<>(1);
                params.put("source", "match");
                MobclickAgent.onEvent(getApplicationContext(), "sliceGet", params);
                EventBus.getDefault().post(new MarkerEvent());
                source = event.data.source;
                onVideoDataLoaded(event);
                changeBottomState();
                changeLittleGetState(true);
            } else {
                ToastUtil2.show(LongMediaPlayerCompetitionActivity.this, event.message);
            }
        }
    }

    /**
     * Handler that keeps only a weak link to the activity through WeakHandler, so messages handled
     * after the activity is gone are dropped.
     */
    private static class MainHandler extends WeakHandler<LongMediaPlayerCompetitionActivity> {
        public MainHandler(LongMediaPlayerCompetitionActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LongMediaPlayerCompetitionActivity activity = getOwner();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // The path in msg.obj is matched against type 0 entries only, and the first match
                // adds one to tsFinishCount. If the progress overlay is waiting and every clip has
                // now finished, the editor opens. Example: with 3 clips, the third match brings
                // tsFinishCount to 3 and editing starts.
                case 2022:
                    if (null != activity.firstM3u8TotalList) {
                        String 没有域名的地址 = (String) msg.obj;
                        for (EditM3u8Video list : activity.firstM3u8TotalList) {
                            if (list.getType() == 0) {
                                if (list.getMp4Path().equals(没有域名的地址)) {
                                    activity.tsFinishCount++;
                                    break;
                                }
                            }
                        }
                        if (activity.progressState.getVisibility() == View.VISIBLE &&
                                activity.tsFinishCount == activity.mainM3u8Count) {
                            activity.startEditing();
                        }
                    }
                    break;
                case 2034://下载进度
                    // arg1 is a percentage, shown after the edit_move_progress text.
                    int progress = msg.arg1;
                    activity.tvProgressValues.setText(activity.getResources().getString(R.string.edit_move_progress) + progress + "%");
                    Log.i(TAG, "主要的ts下载进度是：" + progress + "%");
                    break;
                case 2037:
                    M3u8Video m3u8 = (M3u8Video) msg.obj;

                    // Both delete requests go through showConfirmDialog with msg.what, so the
                    // dialog listener can tell clearing all clips from deleting one.
                    activity.showConfirmDialog("确定清空所有片段？", m3u8, msg.what);
                    break;
                case 505:
                    // Re-enables the half-court switch and the full-screen capture controls.
                    activity.setFullScreenEnabled(true);
                    break;
                case 2036:
                    M3u8Video m3u8Video = (M3u8Video) msg.obj;
                    activity.showConfirmDialog("确定删除此片段？", m3u8Video, msg.what);
                    break;
                case 2046:
                    // arg1 is the angle position passed to selectAngle.
                    activity.selectAngle(msg.arg1);
                    break;
                case 2047:
                    // Stores the chosen slice index, maps it to an adapter position, selects that
                    // position and scrolls it into place.
                    activity.selectedAngleIndex = msg.arg1;
                    int position = activity.angleAdapter.findPositionByIndex(activity.selectedAngleIndex);
                    activity.angleAdapter.setSelectedIndex(position);
                    activity.scrollToItem(position);
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Recolours the tabs so only the selected one uses tab_selected. Page 0 restarts the current
     * camera's stream. Page 1 plays the slice at the position mapped from selectedAngleIndex, or
     * nothing when the camera has no slices. Nothing plays before currentVideo is set.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            if (i == position) {
                tabViews[i].setTextColor(getResources().getColor(R.color.tab_selected));
            } else {
                tabViews[i].setTextColor(getResources().getColor(R.color.text_color_dark_red));
            }
        }
        if (currentVideo == null) {
            return;
        }
        if (position == 0) {
            playVideo2(currentVideo.getM3u8Url());
        } else if (position == 1) {
            if (angleAdapter == null || currentVideo.getGoalSliceVideos() == null || currentVideo.getGoalSliceVideos().size() <= 0) {
                return;
            }
            int index = angleAdapter.findPositionByIndex(selectedAngleIndex);
            angleAdapter.setSelectedIndex(index);
            playVideo(currentVideo.getGoalSliceVideos().get(index).getUrl());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A slice flagged isSelect is captured rather than played: it becomes an mp4 M3u8Video
     * downloaded into the cache directory, plus a type 0 editor entry. Any other click selects,
     * plays and centres the slice.
     */
    @Override
    public void onItemClick(int position, Object item) {
        GoalSliceVideo info = (GoalSliceVideo) item;
        if (info.isSelect) {
            initArray();
            M3u8Video m3u8Video = new M3u8Video();
            m3u8Video.setState(1);
            String fileName = info.getUrl();
            // Keeps the url's last segment, slash included: ".../g/goal1.mp4" gives
            // VIDEO_CACHE_DIR + "/goal1.mp4". A url without "/" makes lastIndexOf return -1, and
            // substring then throws.
            String tempPath = AppConfig.VIDEO_CACHE_DIR + fileName.substring(fileName.lastIndexOf("/"));
            m3u8Video.setM3u8Key(fileName);
            m3u8Video.setMp4Url(tempPath);
            m3u8Video.setMp4DownloadUrl(info.getUrl());
            m3u8Video.setMp4File(true);
            // Type 0, so message 2022 can count it as finished when its path is reported.
            firstM3u8TotalList.add(new EditM3u8Video(tempPath, fileName, "matchMultyVideo", vgId, vId, 0,
                    m3u8Video.getTotalTsUrl(), m3u8Video.getCameraCode(), matchGroup, match, info.getImage(), "进球集锦"));
            m3u8Video.setGetDate("");
            String startTime = "";
            String endTime = "";
            // If formatting fails, that side stays empty, so the time text can read just "-" or
            // have a blank on one side of it.
            try {
                startTime = DateUtils.format(info.getStartTime(), "mm:ss");
                endTime = DateUtils.format(info.getEndTime(), "mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
            }
            m3u8Video.setGetTime(startTime + "-" + endTime);
            if (isSecondHalf) {
                halfVideos.add(m3u8Video);
            } else {
                mainVideos.add(m3u8Video);
            }
            m3u8Video.setHalfCourtName("");
            mDownloadManager.download(m3u8Video);
            // A slice counts as a single TS toward allTSCount.
            allTSCount++;
            mainM3u8Count++;
            // 18 clips is the cap. The big capture button is disabled on reaching it, and
            // changeLittleGetState forces the small control off as well.
            if (mainM3u8Count == 18) {
                getImageBig.setImageResource(R.drawable.vidio_getbutton_disabled);
                getImageBig.setEnabled(false);
            }
            changeBottomState();
            return;
        }
        angleAdapter.setSelectedIndex(position);
        playVideo(info.getUrl());
        scrollToItem(position);
    }

    /**
     * Updates Next, the count badge, the edit button and the summary text from mainM3u8Count; zero
     * disables them and shows the empty-state text.
     */
    public final void changeBottomState() {
        int state = mainM3u8Count;
        boolean enable = state != 0;
        tvNext.setEnabled(enable);
        tvNext.setBackgroundResource(enable ? R.drawable.download_cropping_backgound : R.drawable.download_cropping_backgound_gray);
        countText.setBackground(getResources().getDrawable(enable ? R.drawable.download_number_backgound : R.drawable.download_nodata_backgound));
        countText.setText(state + "");
        editButton.setImageResource(enable ? R.drawable.edit_getbutton : R.drawable.edit_getbutton_disabled);
        String content = "共计" + state + "可编辑视频片段";
        SpannableStringBuilder sp = new SpannableStringBuilder(content);
        // Colours the count inside the summary. Two leading characters precede it, so it spans
        // [2,3) for one digit and [2,4) for two. Example: 12 clips colours characters 2 and 3.
        int endIndex = state > 9 ? 4 : 3;
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#EE5514")), 2, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvBottomInfo.setText(state == 0 ? "无可编辑视频片段" : sp);
        changeLittleGetState(true);
    }

    /**
     * At 18 clips the argument is overridden to false. Updates the small capture icon, the count
     * on the angle badge and the full-screen capture layout, checking each view for null.
     */
    public final void changeLittleGetState(boolean enable) {
        if (mainM3u8Count == 18) {
            enable = false;
        }
        if (null != getImageLittle)
            getImageLittle.setImageResource(enable ? R.drawable.promote_video_noitem_get : R.drawable.promote_video_get);


        if (null != getAngle) {
            getAngle.setText(mainM3u8Count + "");
            getAngle.setBackground(getResources().getDrawable(enable ? R.drawable.promote_video_choosen_bg : R.drawable.match_choose_halfs_no_bg));
        }

        if (null != allScreenGetLayout)
            allScreenGetLayout.setEnabled(enable);
    }

    public void showClipFragment() {
        // Needs at least one clip. Each call builds a new ShareFragment over both capture lists
        // and hands it mHandler.
        if (firstM3u8TotalList == null || mainM3u8Count == 0) {
            return;
        }
        clipContainer.setVisibility(View.VISIBLE);
        clipFragment = new ShareFragment(mainVideos, halfVideos, mHandler);
        // popBackStack is asynchronous, so the count stays the same during the loop and one pop is
        // queued per existing entry.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, clipFragment);
        fragmentTransaction.addToBackStack("programVideoClip");
        // Lets the commit go through after state has been saved instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
        getVideoPlayer().pause();
    }

    /**
     * 滚动到指定列表指定位置
     */
    public final void scrollToItem(int position) {
        // Works only for items now laid out: index is the offset from the first visible item and
        // must fall within the child count. Example: position 7 with first visible 5 uses child 2;
        // a left of 800 and a listOffset of 495 scroll it 305 px.
        int firstVisiblePosition = listLayoutManager.findFirstVisibleItemPosition();
        int index = position - firstVisiblePosition;
        if (index >= 0 && index < angleList.getChildCount()) {
            int left = angleList.getChildAt(index).getLeft();
            angleList.smoothScrollBy(left - listOffset, 0);
        }

    }

    /**
     * Confirm dialog whose OK button hands what and the clip to LongMediaDialogClickListener;
     * Cancel only closes it. Back can dismiss it, but touches outside cannot.
     */
    public final void showConfirmDialog(String content, final M3u8Video m3u8Video, final int what) {
        AlertDialog dialog =
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage(content)
                        .setPositiveButton("确定", new LongMediaDialogClickListener(this, what, m3u8Video))
                        .setNegativeButton("取消", null)
                        .setCancelable(true)
                        .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 移除一个已截取的片段并取消它的下载
     */
    public final void removeM3u8(M3u8Video removeM3u8) {
        // Clips are matched to editor entries by mp4 path, and only the first match is removed.
        // The loop stops right after the removal, so the iterator is not used again on the changed
        // list. The big capture button is re-enabled because the count drops below the cap.
        String mp4Url = removeM3u8.getMp4Url();
        getImageBig.setImageResource(R.drawable.vidio_getbutton);
        getImageBig.setEnabled(true);
        Iterator<EditM3u8Video> iterator = firstM3u8TotalList.iterator();
        while (iterator.hasNext()) {
            EditM3u8Video next = iterator.next();
            if (next.getMp4Path().equals(mp4Url)) {
                firstM3u8TotalList.remove(next);
                break;
            }
        }
        mainVideos.remove(removeM3u8);
        halfVideos.remove(removeM3u8);
        // Both TS counters drop by the clip's full TS list size, so downTSCount assumes every TS
        // of the removed clip had already finished. If only part had downloaded, downTSCount can
        // fall below its real value or below zero. A goal-slice capture has no TS list.
        if (removeM3u8.getTotalTsUrl() != null) {
            allTSCount -= removeM3u8.getTotalTsUrl().size();
            downTSCount -= removeM3u8.getTotalTsUrl().size();
        }
        // Only a finished clip was counted in tsFinishCount; message 2022 skips a clip once it
        // is out of firstM3u8TotalList.
        if (removeM3u8.getState() == 2027) {
            tsFinishCount -= 1;
        }
        mainM3u8Count -= 1;
        // Example: 30 of 60 TS done gives 50.
        beforeProgress = (int) ((float) downTSCount / allTSCount * 100);
        // Requires clipFragment to have been created by showClipFragment.
        clipFragment.refreshAdapter();
        mDownloadManager.cancel(removeM3u8);
        changeBottomState();
        // Hides the panel once no clip is left.
        if (mainM3u8Count == 0) {
            clipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Empties all capture lists and counters, calls releaseThread on the download manager, and
     * refreshes the panel and bottom controls. clipFragment and the lists must already exist.
     */
    public void removeAll() {
        getImageBig.setImageResource(R.drawable.vidio_getbutton);
        getImageBig.setEnabled(true);
        firstM3u8TotalList.clear();
        mainVideos.clear();
        halfVideos.clear();
        allTSCount = 0;
        downTSCount = 0;
        tsFinishCount = 0;
        mainM3u8Count = 0;
        beforeProgress = 0;
        mDownloadManager.releaseThread();
        clipFragment.refreshAdapter();
        changeBottomState();
        clipContainer.setVisibility(View.GONE);
    }

    @Override
    public void adBack(AdBundleEvent event) {
        // Marks ads as done and repeats the match-list request, so onMatchPlayVideoList now builds
        // playback.
        adDone = true;
        if (null != matchPresenter) matchPresenter.getMatchPlayVideo(match, 3);
    }

    @Override
    public void trailerAdBack(TrailerAdEvent event) {
        // Code 0 is only logged; in either case the trailer-ad presenter is paused.
        if (event.code == 0) {
            Log.e("VideoPlayerActivity", "-----片尾广告请求报错！-----");
        }
        gdPresenter.onPause();
    }

    /**
     * Turns a capture result into clips. The camera whose code equals videoData.getCameraCode
     * becomes the primary: it gets a random temp name, is queued for download and is counted.
     * Every other camera adds a type 1 editor entry that shares the temp name but starts no
     * download. If no camera matches, no clip or entry is added, though the loading dialog closes
     * and the stats are still sent.
     */
    public final void onVideoDataLoaded(VideoResultHolder event) {
        VideoData videoData = event.data;
        if (videoData != null) {
            initArray();
            M3u8Video primary = null;
            List<M3u8Video> m3u8s = event.data.videos;
            String firstTempName = "";

            for (M3u8Video m : m3u8s) {
                if (m.getCameraCode().equals(videoData.getCameraCode)) {
                    m.setState(1);
                    m.setTotalTsUrl(m.findTsLinkList(m.getM3u8Content()));
                    // The primary and companion files are named directory + this name + "_" +
                    // display name + ".mp4".
                    firstTempName = UUID.randomUUID().toString();
                    String tempPath = AppConfig.VIDEO_CACHE_DIR + firstTempName + "_" + m.getDisplayName() + ".mp4";
                    m.setMp4Url(tempPath);
                    vgId = currentStage.getVgId();
                    vId = currentVideo.getVid();
                    firstM3u8TotalList.add(new EditM3u8Video(tempPath, firstTempName, "matchMultyVideo", vgId, vId, 0,
                            m.getTotalTsUrl(), m.getCameraCode(), matchGroup, match, m.getImage(), m.getDisplayName()));
                    m.setGetDate("");
                    // The window starts getTenEndTime ms after the video start and ends 10 000 ms
                    // later: a getTenEndTime of 65000 covers 65 s to 75 s after the start.
                    long startTime = videoData.startTime.getTime() + getTenEndTime;
                    String startT = "";
                    String endT = "";
                    try {
                        startT = DateUtils.format(startTime, "HH:mm:ss");
                        endT = DateUtils.format(startTime + 1000 * 10, "HH:mm:ss");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    m.setGetTime(startT + "-" + endT);

                    if (isSecondHalf) {
                        halfVideos.add(m);
                    } else {
                        mainVideos.add(m);
                    }

                    m.setHalfCourtName("");
                    mDownloadManager.download(m);
                    // Adds this clip's TS count to the total behind beforeProgress.
                    allTSCount += m.getTotalTsUrl().size();
                    mainM3u8Count += 1;
                    primary = m;
                    // Only the first matching camera becomes the primary.
                    break;
                }
            }
            for (int i = 0; i < m3u8s.size(); i++) {
                M3u8Video m3u8Video = m3u8s.get(i);
                // The primary's camera code is used to skip it; entries added here are type 1 and
                // start no download.
                if (primary != null && !primary.getCameraCode().equals(m3u8Video.getCameraCode())) {
                    String tempPath = AppConfig.VIDEO_CACHE_DIR + firstTempName + "_" + m3u8Video.getDisplayName() + ".mp4";
                    vgId = currentStage.getVgId();
                    vId = currentVideo.getVid();
                    firstM3u8TotalList.add(new EditM3u8Video(tempPath, firstTempName, "matchMultyVideo", vgId, vId, 1,
                            m3u8Video.findTsLinkList(m3u8Video.getM3u8Content()), m3u8Video.getCameraCode(), matchGroup, match, m3u8Video.getImage(), m3u8Video.getDisplayName()));
                }
            }
            sendPresenter.hideLoading();
            needRefresh = true;
            if (mainM3u8Count == 18) {
                getImageBig.setImageResource(R.drawable.vidio_getbutton_disabled);
                getImageBig.setEnabled(false);
            }
            Map<String, String> params = new HashMap<>();
            params.put("视频类型", "比赛录播");
            MobclickAgent.onEvent(getApplicationContext(), "getCount", params);
            extraInfo.clear();
            extraInfo.add("matchGet");
            extraInfo.add(matchGroup);
            extraInfo.add(match);
            extraInfo.add(vgId);
            extraInfo.add(vId);
            extraInfo.add(cameraCode);
            // The recorded window is the ten seconds before getTenEndTime, clamped at zero: 4000
            // ms gives -6000, which is recorded as 0.
            long getStart = getTenEndTime - 1000 * 10;
            if (getStart <= 0)
                getStart = 0;
            extraInfo.add(DateUtils.formatMillis(getStart));
            extraInfo.add(DateUtils.formatMillis(getTenEndTime));
            StatProxy.onRecordEvent(extraInfo);
        }
    }

}
