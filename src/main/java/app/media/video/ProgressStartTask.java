/*
 * Resets the view's progress to zero before the transcoding jobs are queued, and does nothing when
 * the presenter has no view.
 */
package app.media.video;

public class ProgressStartTask implements Runnable {
   public final TransCodePresenter presenter;

   public ProgressStartTask(TransCodePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void run() {
      if(TransCodePresenter.getView(this.presenter) != null) {
         TransCodePresenter.getView(this.presenter).onTransCodeProgress(0.0F);
      }
   }
}
