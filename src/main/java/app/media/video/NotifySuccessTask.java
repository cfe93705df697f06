/*
 * Reports the presenter's current outputPaths as the successful result; it is posted when no file
 * needs transcoding.
 */
package app.media.video;

public class NotifySuccessTask implements Runnable {
   public final TransCodePresenter presenter;

   public NotifySuccessTask(TransCodePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void run() {
      this.presenter.onTransCodeSuccessed(this.presenter.outputPaths);
   }
}
