package player.gsy.adapter;

import e.v.a.c.d_2;

/**
 * Passes every progress update unchanged to holder.onProgressChanged.
 */
public class ProgressForwarder implements d_2 {

  public final PlayerViewHolder holder;

  public ProgressForwarder(PlayerViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void c(int progress, int secProgress, int currentPosition, int duration) {
    holder.onProgressChanged(progress, secProgress, currentPosition, duration);
  }
}
