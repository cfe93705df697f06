/*
 * Moves the controller's video player out of the full-screen container and back into its normal
 * container, then restores the system UI. It relies on the controller's currentContainerView,
 * fullDelayIndex and layoutParams to put the player back where it belongs.
 */
package player.gsy.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;

/**
 * 退出全屏
 */
public class QuitFullscreenRunnable implements Runnable {
  public final FullScreenController controller;

  public QuitFullscreenRunnable(FullScreenController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    controller.mIfCurrentIsFullscreen = false;
    controller.getOrientationUtils();
    if (controller.currentFullContainerView != null) {
      controller.currentFullContainerView.removeView(controller.currentVideoPlayer);
    }

    // Detaches the player from any parent still holding it, because addView below throws if the
    // child already has a parent.
    if (controller.currentVideoPlayer.getParent() != null) {
      ((ViewGroup) controller.currentVideoPlayer.getParent()).removeView(controller.currentVideoPlayer);
    }

    controller.orientationUtils.setEnable(false);
    controller.currentVideoPlayer.setIfCurrentIsFullscreen(false);

    if (controller.currentFullContainerView != null) {
      controller.currentFullContainerView.setBackgroundColor(Color.TRANSPARENT);                                //透出背景
      controller.currentFullContainerView.setVisibility(View.GONE);
    }
    // A non-negative fullDelayIndex reinserts the player at that child position, which keeps the
    // sibling order; otherwise the player is appended at the end.
    if (controller.fullDelayIndex > -1) {
      controller.currentContainerView
          .addView(controller.currentVideoPlayer, controller.fullDelayIndex, controller.layoutParams);                //返回原位置
    } else {
      controller.currentContainerView.addView(controller.currentVideoPlayer, controller.layoutParams);            //返回原位置
    }
    controller.currentVideoPlayer.setIfCurrentIsFullscreen(false);
    controller.currentVideoPlayer.restartTimerTask();

    // Listeners receive the URL, the title and the player, after the player is back in place.
    if (controller.config.getVideoAllCallBack() != null) {
      Debuger.printfLog("onQuitFullscreen");
      controller.config.getVideoAllCallBack()
          .onQuitFullscreen(controller.config.getUrl(), controller.config.getVideoTitle(),
              controller.currentVideoPlayer);
    }

    // The navigation keys are shown again only when the config has isHideKey set.
    if (controller.config.isHideKey()) {
      CommonUtil.showNavKey(controller.mActivity, controller.mSystemUiVis);
    }

    CommonUtil.showSupportActionBar(controller.mActivity, true, true);
  }
}
