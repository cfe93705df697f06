/*
 * Adds the controller's player to the full-screen container inside a delayed transition, so the
 * change is animated. The transition root is the full-screen container when one is set, and the
 * window container otherwise.
 */
package player.gsy.adapter;

import androidx.transition.TransitionManager;

/**
 * 带过渡动画切换到全屏
 */
public class TransitionRunnable implements Runnable {
  public final FullScreenController controller;

  public TransitionRunnable(FullScreenController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    if (controller.currentFullContainerView != null) {
      TransitionManager.beginDelayedTransition(controller.currentFullContainerView);
    } else {
      TransitionManager.beginDelayedTransition(controller.windowViewContainer);
    }
    controller.addPlayerToFullContainer(controller.currentVideoPlayer);
    controller.mBackUpBlockedTime = 600;
  }
}
