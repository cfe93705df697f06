/*
 * A vertical date list, filled from a ContentUpdateEvent the same way as the date part of
 * ChangeDateAndStadium. setData loads the calendar and selects the event's date. It then records
 * the selected raw day in currentDay, works out currentVideoIndex from the video list and any
 * preset camera code, and detaches the panel from its parent. The date list's click listener is
 * given this view, and the getters turn the selected day into a short date string and a statistics
 * date string.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.listener.ChangeDateAndStadiumListener;
import com.zallenia.reee.model.listener.StadiumReeeVideoPlayerListener;
import com.zallenia.reee.model.network.ResponseBody;

import app.event.ContentUpdateEvent;
import app.ui.adapter.CalendarAdapter;
import app.ui.widget.DateSelectListener;

//切换日期的组件
public class ChangeDateView extends FrameLayout {

    public ChangeDateAndStadiumListener changeListener;
    public StadiumReeeVideoPlayerListener stadiumPlayerListener;
    public ContentUpdateEvent responseData;

    public RecyclerView dateRecyclerView;


    public View mRootLayout;
    public CalendarAdapter dateAdapter;

    public String firstCameraCode;

    /**
     * Raw day string of the selected calendar item, set by setData only when the calendar has
     * entries.
     */
    public String currentDay;

    public int currentVideoIndex = 0;   //当前摄像头index

    public ChangeDateView(Context context) {
        this(context, null);
    }

    public ChangeDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_97, null);
        addView(mRootLayout);

        initView();
        initDateAdapter();
    }

    public final void initView() {
        dateRecyclerView = mRootLayout.findViewById(R.id.date_recycler_view);
    }


    public void setData(ContentUpdateEvent responseData) {
        this.responseData = responseData;
        dateAdapter.setData(responseData.body.getCalendarList());
        dateAdapter.selectByDay(responseData.date);
        // An empty calendar stops here, so currentDay, currentVideoIndex and the panel's
        // attachment stay as they were.
        if (dateAdapter.getItemCount() == 0) {

            return;
        }
        int selectedPosition = dateAdapter.getSelectedPosition();
        currentDay=dateAdapter.getItem(selectedPosition).getDay();

        // An index past the last video falls back to 0, and an empty list also gives 0. A matching
        // camera code then overrides it, and the last match wins.
        currentVideoIndex = responseData.body.getVideoList().size() - 1 < currentVideoIndex ? 0 : currentVideoIndex;
        if (!TextUtils.isEmpty(firstCameraCode)){
            for (int i = 0; i < responseData.body.getVideoList().size(); i++) {
                ResponseBody.VideoListBean item = responseData.body.getVideoList().get(i);
                if (firstCameraCode.equals(item.getCaCode())){
                    currentVideoIndex = i;

                }
            }
        }

        applySelection();
    }

    public final void applySelection() {
        // Only removes this view from its parent's parent, which must be a RelativeLayout; no
        // playback or analytics call happens here.
        if (mRootLayout.getParent() != null && mRootLayout.getParent().getParent() != null) {
            ((RelativeLayout)mRootLayout.getParent().getParent()).removeView((View)mRootLayout.getParent());
        }
    }

    public void setChangeDateAndStadiumListener(ChangeDateAndStadiumListener listener){
        this.changeListener = listener;
    }

    public void setStadiumReeeVideoPlayerListener(StadiumReeeVideoPlayerListener listener){
        stadiumPlayerListener=listener;
    }

    public final void initDateAdapter() {
        dateAdapter = new CalendarAdapter(getContext());
        // Vertical, unlike the horizontal date list in ChangeDateAndStadium.
        dateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        dateRecyclerView.setAdapter(dateAdapter);
        dateAdapter.setItemClickListener(new DateSelectListener(this));

    }



    public String getCurrentDate() {
        String currentDate = "";
        try {
            String day = dateAdapter.getItem(dateAdapter.getSelectedPosition()).getDay();
            // With day "123456" this gives "3456"; a short string or an empty adapter gives an
            // empty string.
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

            // Turns "123456" into "2012-34-56"; any exception leaves an empty string.
            currentDateToStatistic="20"+day.substring(0, 2)+"-"+day.substring(2, 4)+"-"+day.substring(4, 6);

        }catch (Exception e){
            currentDateToStatistic="";
        }
        return currentDateToStatistic;
    }


    public void setmFristCameraCode(String mFristCameraCode) {
        this.firstCameraCode = mFristCameraCode;
    }
}
