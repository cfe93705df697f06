/*
 * Shows a horizontal list of camera angles for a match as an overlay inside a RelativeLayout.
 * onVideoListLoaded fills the list, keeps the selected index if it is still in range, and plays
 * that angle through the ChangeDateAndStadiumListener. Tapping the backdrop closes the overlay,
 * and the full-screen button switches the mode through the listener and then closes it. The angle
 * click handler gets this layout, and the static helpers at the end expose the adapter, the
 * selected index, close and play.
 */
package com.zallenia.reee.view.competition;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.listener.ChangeDateAndStadiumListener;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.ui.adapter.HalfCourtAdapter;
import app.event.playback.CompetitionDetailPlayRequest;
import app.util.AnalyticsEvents;
import app.competition.AngleClickListener;

public class MoreAngleLayout extends ZpFrameLayout {

    private boolean isFullScreen = false;

    private View mRootLayout;
    private ImageView fullScreenIcon;
    private RecyclerView angleList;
    private TextView angleTitle;

    private HalfCourtAdapter angleAdapter;

    private ChangeDateAndStadiumListener changeListener;
    private int selectedIndex = 0;

    public MoreAngleLayout(Context context) {
        this(context, null);
    }

    public MoreAngleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreAngleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.competition_more_angle_list_layout, null);
        addView(mRootLayout);

        initView();
        initListeners();
    }

    private void initListeners() {
        mRootLayout.setOnClickListener(view -> close());

        // The event is logged even when no listener is set, but the icon and title only change
        // after the listener has switched the mode, keeping isFullScreen in step with it.
        mRootLayout.findViewById(R.id.tv_full_screen).setOnClickListener(view -> {
            AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.matchFullscreen);
            if(changeListener == null){
                return;
            }
            changeListener.toFullScreen();
            isFullScreen = !isFullScreen;
            fullScreenIcon.setImageResource(isFullScreen ? R.drawable.video_controler_collapse : R.drawable.video_controler_full_alpha);
            // Orange title while full screen, white otherwise.
            angleTitle.setTextColor(Color.parseColor(isFullScreen ? "#ee5514" : "#ffffff"));
            close();
        });
    }

    /**
     * The overlay must still be attached: there is no null check on the parents, unlike in
     * playSelectedAngle.
     */
    private void close() {
        RelativeLayout view = (RelativeLayout) mRootLayout.getParent().getParent();
        view.removeView((View) mRootLayout.getParent());
        if(changeListener != null){
            changeListener.changeDateAndStadiumGone();
        }
    }

    private void initView() {
        fullScreenIcon = mRootLayout.findViewById(R.id.full_screen_icon);
        angleTitle = mRootLayout.findViewById(R.id.tv_change_title);
        angleList = mRootLayout.findViewById(R.id.more_angle_list);

        angleAdapter = new HalfCourtAdapter(getContext());
        angleList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        angleList.setAdapter(angleAdapter);
        angleAdapter.setItemClickListener(new AngleClickListener(this));
    }

    public void setChangeDateAndStadiumListener(ChangeDateAndStadiumListener listener){
        changeListener = listener;
    }

    /**
     * A saved index past the end of the new list goes back to 0, e.g. index 3 with 2 videos
     * selects the first.
     */
    public void onVideoListLoaded(CompetitionDetailPlayRequest response){
        angleAdapter.setData(response.body.getVideos());
        if(selectedIndex >= response.body.getVideos().size()){
            selectedIndex = 0;
        }
        angleAdapter.setSelectedPosition(selectedIndex);
        playSelectedAngle();
    }

    private void playSelectedAngle(){
        AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.matchSwitchAngle);

        // Detaches the overlay only if it is still attached, so calling this after a close does
        // not fail.
        if (mRootLayout.getParent() != null && mRootLayout.getParent().getParent() != null) {
            RelativeLayout view = (RelativeLayout) mRootLayout.getParent().getParent();
            view.removeView((View) mRootLayout.getParent());
        }
        // Plays the adapter's selected item, not selectedIndex, and does nothing for an empty
        // list.
        if(changeListener != null && angleAdapter.getItemCount() != 0){
            changeListener.playChange(angleAdapter.getItem(angleAdapter.getSelectedPosition()));
        }
    }

    public static HalfCourtAdapter getAngleAdapter(MoreAngleLayout layout) {
        return layout.angleAdapter;
    }

    public static int getSelectedIndex(MoreAngleLayout layout) {
        return layout.selectedIndex;
    }

    public static void setSelectedIndex(MoreAngleLayout layout, int index) {
        layout.selectedIndex = index;
    }

    public static void closeFrom(MoreAngleLayout layout) {
        layout.close();
    }

    public static void playFrom(MoreAngleLayout layout) {
        layout.playSelectedAngle();
    }
}
