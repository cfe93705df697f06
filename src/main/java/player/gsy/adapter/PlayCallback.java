package player.gsy.adapter;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Relays player events to the holder. Each override calls super first, except x, which does
 * nothing at all.
 */
public class PlayCallback extends GSYSampleCallBack {

  public final PlayerViewHolder holder;

  public PlayCallback(PlayerViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onEnterFullscreen(String url, Object... objects) {
    super.onEnterFullscreen(url, objects);
  }

  @Override
  public void x(String url, Object... objects) {
  }

  @Override
  public void onPrepared(String url, Object... objects) {
    super.onPrepared(url, objects);
    // Reports prepared first, then non-fullscreen.
    holder.onVideoPrepared();
    holder.onFullscreenChanged(false);
  }

  @Override
  public void j(String url, Object... objects) {
    super.j(url, objects);
    // j and z both report fullscreen to the holder.
    holder.onFullscreenChanged(true);
  }

  @Override
  public void onQuitFullscreen(String url, Object... objects) {
    super.onQuitFullscreen(url, objects);
  }

  @Override
  public void o(String url, Object... objects) {
    super.o(url, objects);
    holder.gsyVideoPlayer.isIfCurrentIsFullscreen();
  }

  @Override
  public void z(String url, Object... objects) {
    super.z(url, objects);
    holder.onFullscreenChanged(true);
  }
}
