/*
 * Passes every player progress callback unchanged to the holder's abstract onProgressChanged, so
 * each subclass decides how to show progress.
 */
package player.gsy.adapter;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public class ProgressForwarder implements GSYVideoProgressListener {

  public final PlayerViewHolder holder;

  public ProgressForwarder(PlayerViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
    holder.onProgressChanged(progress, secProgress, currentPosition, duration);
  }
}
