package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallenia.reee.R;
import com.zallenia.reee.model.listener.ChangeDateAndStadiumListener;
import com.zallenia.reee.model.network.ResponseBody;

import app.ui.widget.PlayerGuideCloseListener;
import app.ui.widget.PlayerGuideToggleListener;

/**
 * 播放器的全屏引导层：第一次进入时盖在播放器上，关闭后按记下的视频继续播放
 */
public class PlayerGuideView extends RelativeLayout {

    public View guideView;
    public ImageView toggleIcon;
    public boolean isFullScreen = false;
    public ResponseBody.VideoListBean currentVideo;
    public ChangeDateAndStadiumListener playerController;

    public PlayerGuideView(Context context) {
        this(context, null);
    }

    public PlayerGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The guide is the inflated child, so closing removes this view from the player layout.
        guideView = LayoutInflater.from(context).inflate(R.layout.player_guide_view, this, false);
        addView(guideView);
        toggleIcon = (ImageView) guideView.findViewById(R.id.guide_toggle_icon);
        toggleIcon.setOnClickListener(new PlayerGuideToggleListener(this));
        guideView.findViewById(R.id.guide_close).setOnClickListener(new PlayerGuideCloseListener(this));
    }

    public void setChangeDateAndStadiumListener(ChangeDateAndStadiumListener listener) {
        this.playerController = listener;
    }

    /**
     * The video to play once the guide is closed.
     */
    public void setCurrentPlayModle(ResponseBody.VideoListBean video) {
        this.currentVideo = video;
    }

    public static View getGuideView(PlayerGuideView view) {
        return view.guideView;
    }

    public static ImageView getToggleIcon(PlayerGuideView view) {
        return view.toggleIcon;
    }

    public static boolean isFullScreen(PlayerGuideView view) {
        return view.isFullScreen;
    }

    public static void setFullScreen(PlayerGuideView view, boolean fullScreen) {
        view.isFullScreen = fullScreen;
    }

    public static ResponseBody.VideoListBean getCurrentVideo(PlayerGuideView view) {
        return view.currentVideo;
    }

    public static ChangeDateAndStadiumListener getPlayerController(PlayerGuideView view) {
        return view.playerController;
    }
}
