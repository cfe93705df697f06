/*
 * Abstract adapter for video items whose holder keeps its overlay in step with playback. Playback
 * callbacks hide the duration label while a video plays and hide the whole overlay on entering
 * full screen. A click asks canPlayVideo about the holder's video url and shows the duration,
 * cover and play button only when the answer is false. updatePlayState is the single place where
 * these three views change together.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.model.network.competition.GreatVideoPresenterBody;

import app.base2.BaseRecyclerAdapter;
import app.player.callback.PlaybackStateListener;

public abstract class GreatVideoAdapter extends BaseRecyclerAdapter<GreatVideoAdapter.GreatVideoHolder, GreatVideoPresenterBody.GreatVideoItem> {

    protected GreatVideoAdapter() {
        super(null);
    }

    public class GreatVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PlaybackStateListener {

        /**
         * Video address that the click handler passes to canPlayVideo for this row.
         */
        public String videoUrl;
        public TextView playCount_tv;
        public TextView total_time;
        public ImageView user_head;
        public ImageView play_img;
        public ImageView play_btn;
        public TextView username;
        public TextView update_time;
        public TextView location;
        public TextView introduce;
        public TextView zan;
        public ImageView mIvZanPlayList;
        public TextView comment;
        public View zan_lay;
        public View comment_lay;
        public View share_lay;
        public RelativeLayout angle_ad_layout;

        protected GreatVideoHolder() {
            super(null);
        }

        @Override
        public void onPlayingChanged(boolean isPlaying) {
            // The duration label is hidden while playing and shown otherwise. A null label is
            // skipped.
            if (total_time != null) {
                total_time.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onFullScreenChanged(boolean enter) {
            // Entering full screen calls updatePlayState with false, hiding the duration, cover
            // and play button. Leaving full screen changes nothing here.
            if (enter) {
                updatePlayState(!enter);
            }
        }

        @Override
        public void onClick(View v) {
            // The flag is the negation of canPlayVideo. A playable video hides the overlay, and an
            // unplayable one shows it.
            boolean flag = !GreatVideoAdapter.this.canPlayVideo(this.videoUrl, this);
            updatePlayState(flag);
        }

        /**
         * One flag drives three views: true makes all of them visible and false removes them with
         * GONE.
         */
        public void updatePlayState(boolean playState) {
            total_time.setVisibility(playState ? View.VISIBLE : View.GONE);
            play_img.setVisibility(playState ? View.VISIBLE : View.GONE);
            play_btn.setVisibility(playState ? View.VISIBLE : View.GONE);
        }
    }

    public final boolean canPlayVideo(String videoUrl, GreatVideoAdapter.GreatVideoHolder holder) {
        throw null;
    }
}
