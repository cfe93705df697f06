package player.gsy.adapter;

import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.transition.TransitionManager;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class FullscreenLayoutRunnable implements Runnable {
  public final FullScreenController controller;
  public final GSYVideoPlayer videoPlayer;

  public FullscreenLayoutRunnable(FullScreenController controller, GSYVideoPlayer videoPlayer) {
    this.controller = controller;
    this.videoPlayer = videoPlayer;
  }

  @Override
  public void run() {
    // Must start before the layout params change, so that the move and resize are animated; the
    // root is the container the player sits in, the window's when no full container was set.
    TransitionManager.beginDelayedTransition(controller.fullView);
    // Assumes the player sits in a FrameLayout; any other parent makes this cast throw.
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
    lp.setMargins(controller.initMargin[0], controller.initMargin[1], 0, 0);
    lp.width = controller.initSize[0];
    lp.height = controller.initSize[1];
    // NO_GRAVITY lets the margins alone place the player at initMargin.
    lp.gravity = Gravity.NO_GRAVITY;
    videoPlayer.setLayoutParams(lp);
    // showFull runs 400 ms after this layout change.
    controller.fullView.postDelayed(new ShowRunnable(this), 400);
  }
}
