/*
 * Click listener that keeps a reference to a player view; its onClick body is empty, so attaching
 * it absorbs clicks with no effect.
 */
package player.gsy.adapter;

import android.view.View;

import cn.zallenia.reee.reeegsyplayer.ReeeDetailStandardGSYVideoPlayer;

public class PlayerClickListener implements View.OnClickListener {
    public final ReeeDetailStandardGSYVideoPlayer player;

    public PlayerClickListener(ReeeDetailStandardGSYVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {

    }
}
