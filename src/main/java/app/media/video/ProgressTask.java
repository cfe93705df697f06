/*
 * Passes one transcoder progress value, unchanged, to the presenter's view on the UI thread;
 * nothing happens when the view is null.
 */
package app.media.video;

public class ProgressTask implements Runnable {
   public final ConvertListener listener;
   public final float percent;

   public ProgressTask(ConvertListener listener, float percent) {
      this.listener = listener;
      this.percent = percent;
   }

   @Override
   public void run() {
      if(TransCodePresenter.getView(this.listener.presenter) == null) {
         return;
      }
      TransCodePresenter.getView(this.listener.presenter).onTransCodeProgress(this.percent);
   }
}
