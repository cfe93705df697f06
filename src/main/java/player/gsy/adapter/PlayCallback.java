package player.gsy.adapter;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Relays player events to the holder. Each override calls super first, except onStartPrepared, which does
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
  public void onStartPrepared(String url, Object... objects) {
  }

  @Override
  public void onPrepared(String url, Object... objects) {
    super.onPrepared(url, objects);
    // Reports prepared first, then non-fullscreen.
    holder.onVideoPrepared();
    holder.onFullscreenChanged(false);
  }

  @Override
  public void onAutoComplete(String url, Object... objects) {
    super.onAutoComplete(url, objects);
    // onAutoComplete and onPlayError both report fullscreen to the holder.
    holder.onFullscreenChanged(true);
  }

  @Override
  public void onQuitFullscreen(String url, Object... objects) {
    super.onQuitFullscreen(url, objects);
  }

  @Override
  public void onClickStartIcon(String url, Object... objects) {
    super.onClickStartIcon(url, objects);
    holder.gsyVideoPlayer.isIfCurrentIsFullscreen();
  }

  @Override
  public void onPlayError(String url, Object... objects) {
    super.onPlayError(url, objects);
    holder.onFullscreenChanged(true);
  }
}
