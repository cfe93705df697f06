/*
 * A panel for picking a replay's date, camera angle and half court, inflated from one layout into
 * three horizontal lists. setData fills the date, angle and half-court adapters from a
 * ContentUpdateEvent and chooses the angle to select. It then calls applySelection, which detaches
 * the panel, passes the chosen angle to changeListener.playChange and lets reportEvent log any
 * pending switch. The click listeners on the lists are given this view. The full-screen button and
 * a tap on the content layout both end in close(), which detaches the panel and tells the listener
 * it is gone, while the getters read the current selections back out of the adapters.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.listener.ChangeDateAndStadiumListener;
import com.zallenia.reee.model.listener.StadiumReeeVideoPlayerListener;
import com.zallenia.reee.model.network.ResponseBody;

import app.event.ContentUpdateEvent;
import app.ui.adapter.CalendarAdapter;
import app.ui.adapter.HalfCourtAdapter;
import app.common.ui.adapter.HalfCourtListAdapter;
import app.ui.widget.StadiumPickListener;
import app.ui.widget.StadiumSelectListener;
import app.ui.widget.StadiumSelectListener2;
import app.util.AnalyticsEvents;

@Deprecated
public class ChangeDateAndStadium extends FrameLayout{
    //播放
    private static final int PLAY_DATE_CHANGE = 1; //切换日期按钮
    private static final int PLAY_ANGEL_CHANGE = 2;  //切换角度按钮
    private static final int PLAY_HALF_COURT_CHANGE = 3;  //切换半场按钮

    public ChangeDateAndStadiumListener changeListener;
    public StadiumReeeVideoPlayerListener stadiumPlayerListener;

    public ContentUpdateEvent responseData;

    public RecyclerView dateRecyclerView;
    public RecyclerView angleRecyclerView;
    public RecyclerView mRvHalf;

    public ImageView fullScreenIcon;
    public TextView fullScreenText;

    public View mRootLayout;
    public CalendarAdapter dateAdapter;
    public HalfCourtAdapter angleAdapter;
    public HalfCourtListAdapter halfCourtAdapter;

    public String firstCameraCode;

    /**
     * Holds one of the PLAY_* codes until reportEvent turns it into an analytics action. Any value
     * below 1 means nothing is pending, and reportEvent sets it to -1 after each use.
     */
    public int pendingEventType; //判断切换点击的类型
    public int pendingIndex = 0;

    /**
     * Index into the current video list of the angle to select; setData resets it to 0 when it
     * points past the last entry.
     */
    public int currentVideoIndex = 0;   //当前摄像头index
    /**
     * Changed only by the full-screen button, after the listener has been told, and drives that
     * button's icon and text colour.
     */
    public boolean fullScreen = false;

    public ChangeDateAndStadium(Context context) {
        this(context, null);
    }

    public ChangeDateAndStadium(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeDateAndStadium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with no parent and then added as this frame's single child. initView must run
        // before the adapter setup, because the adapters attach to the lists it looks up.
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_96, null);
        addView(mRootLayout);

        initView();
        initDateAdapter();
        initAngleAdapter();
        initHalfCourtAdapter();
    }

    public final void initView() {
        fullScreenIcon = mRootLayout.findViewById(R.id.fullscreenIcon);
        fullScreenText = mRootLayout.findViewById(R.id.fullscreenText);

        dateRecyclerView = mRootLayout.findViewById(R.id.date_recycler_view);
        angleRecyclerView = mRootLayout.findViewById(R.id.angle_recycler_view);
        mRvHalf = mRootLayout.findViewById(R.id.half_court_recycler_view);

        // Tapping the content area dismisses the panel without changing any selection.
        mRootLayout.findViewById(com.huawei.updatesdk.R.id.content_layout).setOnClickListener(view -> close());
        mRootLayout.findViewById(R.id.full_screen_button).setOnClickListener(view -> {
            // The tap is logged before the listener check, so it is counted even when no listener
            // is set.
            AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.courtFullscreen);
            if (changeListener == null) {
                return;
            }
            changeListener.toFullScreen();
            // The flag flips only after toFullScreen was called. The icon and text then show the
            // new state, with white text meaning not full screen, and the panel closes.
            fullScreen = !fullScreen;
            fullScreenIcon.setImageResource(fullScreen ? R.drawable.drawable_2f5 : R.drawable.drawable_2f4);
            fullScreenText.setTextColor(Color.parseColor(fullScreen?"#ee5514":"#ffffff"));
            close();
        });
    }


    public void setData(ContentUpdateEvent responseData) {
        this.responseData = responseData;
        dateAdapter.setData(responseData.body.getCalendarList());
        dateAdapter.selectByDay(responseData.date);

        // Falls back to 0 when the stored index is past the end: with 3 videos and index 5, 2 < 5
        // gives 0, and an empty list gives -1 < 0, also 0.
        currentVideoIndex = responseData.body.getVideoList().size() - 1 < currentVideoIndex ? 0 : currentVideoIndex;
        // A preset camera code overrides the index. The loop does not stop at a match, so the last
        // video with that code wins; with no match the clamped index stays.
        if (!TextUtils.isEmpty(firstCameraCode)){
            for (int i = 0; i < responseData.body.getVideoList().size(); i++) {
                ResponseBody.VideoListBean item = responseData.body.getVideoList().get(i);
                if (firstCameraCode.equals(item.getCaCode())){
                    currentVideoIndex = i;
                }
            }
        }

        angleAdapter.setData(responseData.body.getVideoList());
        angleAdapter.setSelectedPosition(currentVideoIndex);

        halfCourtAdapter.setData(responseData.body.getHalfCourtList());
        halfCourtAdapter.setCgCode(responseData.cgCode);

        applySelection();
    }

    public final void applySelection() {
        // Detaches the panel by removing this view (the root's parent) from its own parent, which
        // must be a RelativeLayout; when the view is not attached this step is skipped.
        if (mRootLayout.getParent() != null && mRootLayout.getParent().getParent() != null) {
            ((RelativeLayout)mRootLayout.getParent().getParent()).removeView((View)mRootLayout.getParent());
        }

        if (changeListener != null && angleAdapter.getItemCount() != 0) {
            // The selected item is only looked up when the adapter has data.
            changeListener.playChange(angleAdapter.getItem(angleAdapter.getSelectedPosition()));
        }

        // Logs the kind of switch that led to this selection, if one is pending.
        reportEvent();
    }

    public void setChangeDateAndStadiumListener(ChangeDateAndStadiumListener listener){
        this.changeListener = listener;
    }

    public void setStadiumReeeVideoPlayerListener(StadiumReeeVideoPlayerListener listener){
        stadiumPlayerListener=listener;
    }

    public final void reportEvent() {
        if (pendingEventType < 1) {
            return;
        }

        String action = "";
        if (pendingEventType == PLAY_DATE_CHANGE) {
            action = AnalyticsEvents.courtSwitchTheDate;
        }
        if (pendingEventType == PLAY_ANGEL_CHANGE) {
            action = AnalyticsEvents.courtSwitchAngle;
        }
        if (pendingEventType == PLAY_HALF_COURT_CHANGE) {
            action = AnalyticsEvents.courtHalfOfTheSwitching;
        }

        // Cleared before sending, so each pending switch is reported at most once: type 2 logs
        // courtSwitchAngle, and the next call returns early.
        pendingEventType = -1;
        if (TextUtils.isEmpty(action)) {
            return;
        }
        AnalyticsEvents.onEvent(getContext(), action);
    }

    public final void initAngleAdapter() {
        angleAdapter = new HalfCourtAdapter(getContext());
        angleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        angleRecyclerView.setAdapter(angleAdapter);
        angleAdapter.setItemClickListener(new StadiumPickListener(this));
    }

    public final void initDateAdapter() {
        dateAdapter = new CalendarAdapter(getContext());
        dateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        dateRecyclerView.setAdapter(dateAdapter);
        dateAdapter.setItemClickListener(new StadiumSelectListener(this));

    }

    public final void initHalfCourtAdapter() {
        halfCourtAdapter = new HalfCourtListAdapter(getContext());
        mRvHalf.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRvHalf.setAdapter(halfCourtAdapter);
        // The half-court list starts hidden.
        mRvHalf.setVisibility(GONE);

        halfCourtAdapter.setItemClickListener(new StadiumSelectListener2(this));
    }

    //获取当前视频摄像头的代码和名字
    public String getCurrentPlayAngleName() {
        String name = "";
        if (angleAdapter.getItemCount() != 0) {
            name = angleAdapter.getItem(angleAdapter.getSelectedPosition()).getDisplayName();
        }
        return name;
    }

    public String getCurrentHalfCourtId(){
        String halfCourtId="";
        // Also checks that the selected position lies inside the list, so with 2 items a selection
        // of 2 returns an empty string.
        if ( halfCourtAdapter!=null && halfCourtAdapter.getItemCount()!=0 && halfCourtAdapter.getSelectedPosition()<=halfCourtAdapter.getItemCount()-1){
            halfCourtId=halfCourtAdapter.getItem(halfCourtAdapter.getSelectedPosition()).getId();
        }
        return halfCourtId;
    }

    public String getCurrentHalfCourtName(){
        String halfCourtName="";
        if (halfCourtAdapter!=null && halfCourtAdapter.getItemCount()!=0  && halfCourtAdapter.getSelectedPosition()<=halfCourtAdapter.getItemCount()-1){
            halfCourtName=halfCourtAdapter.getItem(halfCourtAdapter.getSelectedPosition()).getName();
        }
        return halfCourtName;
    }

    public String getCurrentPlayAngleCaCode() {
        String code = "";
        if (angleAdapter.getItemCount() != 0) {
            code = angleAdapter.getItem(angleAdapter.getSelectedPosition()).getCaCode();
        }
        return code;
    }

    public final void close() {
        ((RelativeLayout)mRootLayout.getParent().getParent()).removeView((View)mRootLayout.getParent());
        if (changeListener != null) {
            changeListener.changeDateAndStadiumGone();
        }
    }

    public String getCurrentDate() {
        String currentDate = "";
        try {
            String day = dateAdapter.getItem(dateAdapter.getSelectedPosition()).getDay();
            // Keeps characters 2 to 5 of the day string, so "123456" becomes "3456". Any
            // exception, such as an empty adapter or a short string, yields an empty string.
            currentDate = day.substring(2, 4) + day.substring(4, 6);
        }catch (Exception e){
            currentDate="";
        }
        return currentDate;
    }

    //统计数据需要
    public String getCurrentDateToStatistic(){
        String currentDateToStatistic = "";
        try {
            String day = dateAdapter.getItem(dateAdapter.getSelectedPosition()).getDay();

            // Prefixes "20" and splits the first six characters into three dash-separated pairs,
            // so "123456" becomes "2012-34-56"; any failure yields an empty string.
            currentDateToStatistic="20"+day.substring(0, 2)+"-"+day.substring(2, 4)+"-"+day.substring(4, 6);
        }catch (Exception e){
            currentDateToStatistic="";
        }
        return currentDateToStatistic;
    }

    public String getCurrentHalfCourtCode(){
        String halfCode = "";
        if (angleAdapter.getItemCount() != 0) {
            // Reads the cg code from the selected angle item, not from the half-court adapter.
            halfCode = angleAdapter.getItem(angleAdapter.getSelectedPosition()).getCgCode();
        }
        return halfCode;
    }

    public void setmFristCameraCode(String mFristCameraCode) {
        // Takes effect only on the next setData call, where it picks the starting angle.
        this.firstCameraCode = mFristCameraCode;
    }
}
