/*
 * Switches the controller's player to landscape when orientationUtils.getIsLand does not already
 * report 1. It paints the full-screen container black before calling resolveByClick.
 */
package player.gsy.adapter;

import android.graphics.Color;

/**
 * 旋转切换屏幕
 */
public class LandscapeRunnable implements Runnable {
  public final FullScreenController controller;

  public LandscapeRunnable(FullScreenController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    if (controller.orientationUtils.getIsLand() != 1) {
      if (controller.currentFullContainerView != null) {
        controller.currentFullContainerView.setBackgroundColor(Color.BLACK);
      }
      controller.orientationUtils.resolveByClick();
    }
  }
}
