/*
 * Posted by FullscreenLayoutRunnable after its delay; it only asks the shared controller to call
 * showFull.
 */
package player.gsy.adapter;

public class ShowRunnable implements Runnable {
  public final FullscreenLayoutRunnable layoutRunnable;

  public ShowRunnable(FullscreenLayoutRunnable layoutRunnable) {
    this.layoutRunnable = layoutRunnable;
  }

  @Override
  public void run() {
    layoutRunnable.controller.showFull();
  }
}
