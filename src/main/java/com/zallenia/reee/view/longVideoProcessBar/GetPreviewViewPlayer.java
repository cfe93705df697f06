/*
 * Combines a video player, date and time labels and a selectable thumbnail strip in one layout.
 * The constructor inflates get_preview_menu_with_player, puts the strip in selectable mode, and
 * wires the strip listener and the player-control click handler to callback objects built with
 * this player. setVideoData fills the strip and then plays and labels the chosen video;
 * switchVideo hides and pauses the current playback before starting a new file. Static helpers
 * expose the player listener and showDateTime for a given player instance.
 */
package com.zallenia.reee.view.longVideoProcessBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallenia.reee.R;
import com.zallenia.reee.model.M3u8Video;

import app.preview.PreviewPlayerListener;
import app.preview.PlayerClickListener;
import app.preview.PreviewVideoCallback;
import app.preview.PlayerErrorListener;

import java.io.File;
import java.util.ArrayList;

public class GetPreviewViewPlayer extends ConstraintLayout {
    public String TAG = "GetPreviewViewPlayer";
    public TextView dateView;
    public TextView getTime;
    public Context context;
    public VideoView mVideoPlayer;
    public com.zallenia.reee.view.longVideoProcessBar.GetPreviewView previewView;
    public PreviewPlayerListener playerListener;
    public View portraitView;

    public GetPreviewViewPlayer(Context context) {
        this(context, null);
    }

    public GetPreviewViewPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetPreviewViewPlayer(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.get_preview_menu_with_player, this);
        dateView = view.findViewById(R.id.preview_text_date);
        getTime = view.findViewById(R.id.preview_text_getTime);
        portraitView = view.findViewById(R.id.preview_video_setting);
        previewView = view.findViewById(R.id.get_preview_view);
        mVideoPlayer = view.findViewById(R.id.preview_video);
        // The strip is made selectable before its listener is attached, so thumbnails can be
        // dragged and highlighted.
        previewView.setType(true);

        view.findViewById(R.id.player_control).setOnClickListener(new PlayerClickListener(this));

        previewView.setGetPreviewListener(new PreviewVideoCallback(this));
    }

    public static PreviewPlayerListener getPlayerListener(GetPreviewViewPlayer player) {
        return player.playerListener;
    }

    public static void applyDateTime(GetPreviewViewPlayer player, M3u8Video video) {
        player.showDateTime(video);
    }

    public ArrayList<M3u8Video> getVideos() {
        return previewView.getVideos();
    }

    /**
     * setCurrent must come before rebuildViews so that the highlight lands on selectPosition.
     * selectPosition is a 0-based index into list, and ArrayList.get throws if it is outside the
     * list.
     */
    public void setVideoData(int selectPosition, ArrayList<M3u8Video> list) {
        previewView.setCurrent(selectPosition);
        previewView.rebuildViews(list);
        M3u8Video m = getVideos().get(selectPosition);
        switchVideo(m.getMp4Url());
        showDateTime(m);
    }

    /**
     * Passes the video to onVideoPrepared, then calls onPlayRequested only when the strip's list
     * has become empty.
     */
    public void removeM3u8(M3u8Video m3u8) {
        if (playerListener != null) {
            playerListener.onVideoPrepared(m3u8);
        }
        if (previewView.getVideos().size() == 0) {
            if (playerListener != null) {
                playerListener.onPlayRequested();
            }
        }
    }

    /**
     * The player is hidden first and then paused only if it is playing.
     */
    public void hideVideo() {
        if (mVideoPlayer == null) return;
        mVideoPlayer.setVisibility(GONE);
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
    }

    public void playVideo(String url) {
        File file = new File(url);
        // 转换为URI
        String uri = "file://" + file.toURI().getPath();
        mVideoPlayer.setVideoPath(uri);
        mVideoPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mVideoPlayer.start();
        mVideoPlayer.setVisibility(View.VISIBLE);
    }

    public void setGetPreviewPlayerListener(PreviewPlayerListener l) {
        if (playerListener != l) {
            playerListener = l;
        }
    }

    /**
     * Resets this view's vertical offset to 0 before starting the new file.
     */
    public void switchVideo(String url) {
        if (mVideoPlayer != null) {
            hideVideo();
        }
        this.setY(0);
        playVideo(url);
    }


    /**
     * A six-character date is shown as its third and fourth characters, a dot, and its fifth and
     * sixth characters, so "240315" becomes "03.15"; any other non-empty date is shown as is. An
     * empty value leaves the old text and makes the label INVISIBLE, so it still takes space.
     */
    public final void showDateTime(M3u8Video videos) {
        if (!TextUtils.isEmpty(videos.getGetDate())) {
            if (videos.getGetDate().length() == 6) {
                dateView.setText(String.format("%s.%s", videos.getGetDate().substring(2, 4), videos.getGetDate().substring(4, 6)));
            } else {
                dateView.setText(videos.getGetDate());
            }
        }
        dateView.setVisibility(TextUtils.isEmpty(videos.getGetDate()) ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(videos.getGetTime())) {
            getTime.setText(videos.getGetTime());
        }
        getTime.setVisibility(TextUtils.isEmpty(videos.getGetTime()) ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * true shows the portrait view and centers both labels; false hides the portrait view, moves
     * the date to the start and the time to the end.
     */
    public void setPort(boolean setting) {
        if (setting) {
            portraitView.setVisibility(View.VISIBLE);
            dateView.setGravity(Gravity.CENTER);
            getTime.setGravity(Gravity.CENTER);
        } else {
            portraitView.setVisibility(View.GONE);
            dateView.setGravity(Gravity.START);
            getTime.setGravity(Gravity.END);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


}
