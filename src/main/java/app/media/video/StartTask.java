/*
 * Tells the presenter's view that an image-to-video conversion has begun, if a view is attached.
 */
package app.media.video;

public class StartTask implements Runnable {
   public final ImageToVideoTask task;

   public StartTask(ImageToVideoTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      if(TransCodePresenter.getView(this.task.presenter) != null) {
         TransCodePresenter.getView(this.task.presenter).onTransCodeStart();
      }
   }
}
