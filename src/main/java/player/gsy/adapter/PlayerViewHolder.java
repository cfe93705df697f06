/*
 * A RecyclerView holder that wraps one ReeeStandardGSYVideoPlayer and its FullScreenController.
 * bindVideo loads the cover, configures playback through the shared FullScreenConfig builder,
 * hands that builder to the controller, and then attaches progress and touch listeners.
 * enterFullScreen and backFromFull change the bar-hiding flags on the same builder before asking
 * the controller to switch. The player reports state changes through setStateAndUi, and subclasses
 * supply the views to toggle and the progress handler.
 */
package player.gsy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.zallenia.reee.reeegsyplayer.ReeeStandardGSYVideoPlayer;

import com.bumptech.glide.Glide;

import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

import java.util.ArrayList;

public abstract class PlayerViewHolder extends RecyclerView.ViewHolder implements PlayerStateListener {
  public String TAG = "GSYPlayAdapterHolder";

  public ReeeStandardGSYVideoPlayer gsyVideoPlayer;
  public FullScreenController fullManager;
  public Context context;

  public abstract ArrayList<View> getHideViews();

  public FullScreenController.FullScreenConfig optionBuilder;

  /**
   * Creates the controller only once per holder. The constructor calls this, so later calls keep
   * the existing controller.
   */
  public final void initFullManager(Context context) {
    if (fullManager == null) {
      fullManager = new FullScreenController(context, gsyVideoPlayer);
    }
  }

  public PlayerViewHolder(View view, int playerResId) {
    super(view);
    gsyVideoPlayer = view.findViewById(playerResId);
    optionBuilder = new FullScreenController.FullScreenConfig();
    IjkPlayerManager.setLogLevel(8);
    // This runs before the context field is set, so the view's context is passed in directly.
    initFullManager(view.getContext());

    context = view.getContext();
  }

  public void backFromFull() {
    optionBuilder.setHideActionBar(false);    //show action bar
    optionBuilder.setHideStatusBar(false);    //show status bar
    fullManager.backFromFull();
  }

  public void bindVideo(int position, String url, String cover) {
    //用glide加载封面
    if (!TextUtils.isEmpty(cover) && gsyVideoPlayer.getmIvVideoCover() != null) {
      Glide.with(gsyVideoPlayer.getContext())
          .load(cover)
          .into(gsyVideoPlayer.getmIvVideoCover());
      gsyVideoPlayer.getmIvVideoCover().setVisibility(View.VISIBLE);
    }

    // Registers this holder to receive setStateAndUi callbacks from the player.
    gsyVideoPlayer.setReeeStandardGSYVideoPlayerListener(this);

    optionBuilder.setIsTouchWiget(false);
    optionBuilder.setThumbPlay(false);
    optionBuilder.setUrl(url);
    optionBuilder.setCacheWithPlay(true);
    optionBuilder.setRotateViewAuto(false);
    optionBuilder.setLockLand(true);
    optionBuilder.setPlayTag(TAG);
    optionBuilder.setShowFullAnimation(false);
    optionBuilder.setNeedLockFull(true);
    optionBuilder.setLooping(true);
    optionBuilder.setPlayPosition(position);
    optionBuilder.setVideoAllCallBack(new PlayCallback(this));
    // build applies the options above to the inline player. The full-screen touch flag is set
    // afterwards, on the same builder that is handed to fullManager.
    optionBuilder.build(gsyVideoPlayer);

    optionBuilder.setIsTouchWigetFull(true);
    fullManager.setConfig(optionBuilder);
    fullManager.setPlayPositionAndTag(position, TAG);

    gsyVideoPlayer.setGSYVideoProgressListener(new ProgressForwarder(this));
    gsyVideoPlayer.setOnTouchListener(new TouchInterceptor(this));
  }

  public boolean isFullScreen() {
    return fullManager.isFull();
  }

  public boolean isPlaying() {
    return gsyVideoPlayer.getCurrentState() == 2;
  }

  public void enterFullScreen(ViewGroup containerPortrait) {
    containerPortrait.setVisibility(View.VISIBLE);
    optionBuilder.setHideActionBar(true);    //hide action bar
    optionBuilder.setHideStatusBar(true);    //hide status bar
    fullManager.setFullViewContainer(containerPortrait);
    // The bar flags are changed on optionBuilder, the config given to fullManager in bindVideo,
    // before doFullBtnLogic runs.
    fullManager.doFullBtnLogic();
  }

  public long getPlayPosition() {
    // Returns 0 when no player view was found.
    return (gsyVideoPlayer == null) ? 0 : gsyVideoPlayer.getCurrentPositionWhenPlaying();
  }

  public void pause() {
    // Pauses only when the player is in a playing state and its manager reports playback;
    // otherwise it does nothing.
    if (gsyVideoPlayer.getCurrentPlayer().isInPlayingState()) {
      if (gsyVideoPlayer.getGSYVideoManager().isPlaying()) {
        gsyVideoPlayer.getCurrentPlayer().onVideoPause();
      }
    }
  }

  public void play() {
    // Works as a toggle: it starts playback if the player is not yet in a playing state, and
    // otherwise pauses a running video or resumes a paused one.
    if (!(gsyVideoPlayer.getCurrentPlayer().isInPlayingState())) {
      gsyVideoPlayer.getCurrentPlayer().startPlayLogic();
    } else {
      if (gsyVideoPlayer.getGSYVideoManager().isPlaying()) {
        gsyVideoPlayer.getCurrentPlayer().onVideoPause();
      } else {
        gsyVideoPlayer.getCurrentPlayer().onVideoResume(false);
      }
    }
  }

  public void seekTo(long seekPosition) {
    if (gsyVideoPlayer != null) {
      gsyVideoPlayer.seekTo(seekPosition);
    }
  }

  public void onVideoPrepared() {
  }

  public void onFullscreenChanged(boolean hidden) {
  }

  public abstract void onProgressChanged(int progress, int
      secondaryProgress, int currentPosition, int duration);

  @Override
  public void setStateAndUi(int stateAndUi) {
    // Only states 5 and 2 change the UI. State 5 shows the hide views, state 2 hides them, and
    // both hide the cover image.
    if (stateAndUi == 5 || stateAndUi == 2) {
      if (getHideViews() != null) {
        for (View hideView : getHideViews()) {
          hideView.setVisibility(stateAndUi == 5 ? View.VISIBLE : View.GONE);
        }
      }

      if (gsyVideoPlayer.getmIvVideoCover() != null) {
        gsyVideoPlayer.getmIvVideoCover().setVisibility(View.GONE);
      }
    }
  }

}
