/*
 * Updates the player's clip-count badge from the given list. The text shows the list size, and the
 * animated frame is GONE for an empty list and VISIBLE otherwise; for example, three clips show
 * "3" with the frame visible.
 */
package app.player.callbacks;

import android.view.View;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

import app.util.ViewUtils;

import java.util.ArrayList;

public class VideoCountUpdateTask implements Runnable {
    public final StadiumReeeVideoPlayerNew player;
    public final ArrayList videoList;
    public VideoCountUpdateTask(StadiumReeeVideoPlayerNew player, ArrayList videoList) {
        this.player = player;
        this.videoList = videoList;
    }
    @Override public void run() {
        ViewUtils.setText(player.videoCountText,
                String.valueOf(videoList.size()));
        player.setViewShowState(player.animatedFrame,
                videoList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
