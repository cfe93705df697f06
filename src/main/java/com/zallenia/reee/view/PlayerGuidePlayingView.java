package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallenia.reee.R;
import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;

/**
 * 播放中的操作引导层：播放器暂停后盖在其上，点一下即移除并继续播放。
 * guideType 选引导图：key_full_screen_playing_guide 全屏播放，SEEK_FORWARD_SHOW_LONG_TOUCH 长按快进，
 * GET_GUIDE_AGAIN_SHOW 再次截取。
 */
public class PlayerGuidePlayingView extends RelativeLayout implements View.OnClickListener {

    public View guideView;
    public ImageView guideImage;
    public ReeeIjkplayer player;

    public PlayerGuidePlayingView(Context context) {
        this(context, null);
    }

    public PlayerGuidePlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        guideView = LayoutInflater.from(context).inflate(R.layout.player_guide_playing_view, this, false);
        addView(guideView);
        guideImage = (ImageView) guideView.findViewById(R.id.guide_image);
        setOnClickListener(this);
    }

    /**
     * The player was paused by its caller; it starts again when the guide is dismissed.
     */
    public void show(ReeeIjkplayer player, String guideType) {
        this.player = player;
        if ("SEEK_FORWARD_SHOW_LONG_TOUCH".equals(guideType)) {
            guideImage.setImageResource(R.drawable.guide_long_touch_forward);
        } else if ("GET_GUIDE_AGAIN_SHOW".equals(guideType)) {
            guideImage.setImageResource(R.drawable.guide_get_again);
        } else {
            guideImage.setImageResource(R.drawable.guide_full_screen_playing);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (player != null) {
            player.start();
        }
    }
}
