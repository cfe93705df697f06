/*
 * Forwards a transcoder error message to the presenter, which shows it as a toast and passes it to
 * the view.
 */
package app.media.video;

public class FailTask implements Runnable {
   public final ConvertListener listener;
   public final String message;

   public FailTask(ConvertListener listener, String message) {
      this.listener = listener;
      this.message = message;
   }

   @Override
   public void run() {
      this.listener.presenter.onTransCodeFiled(this.message);
   }
}
