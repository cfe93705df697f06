/*
 * Builds a video from one image on a background thread and reports the outcome to the presenter's
 * view on the UI thread. The output path is derived from the image path before the work starts, so
 * success and failure both report that same path.
 */
package app.media.video;

public class ImageToVideoTask implements Runnable {
   public final TransCodePresenter presenter;
   public final String path;

   public ImageToVideoTask(TransCodePresenter presenter, String path) {
      this.presenter = presenter;
      this.path = path;
   }

   @Override
   public void run() {
      this.presenter.getActivity().runOnUiThread(new StartTask(this));
      final String newPath = ChunkStartTask.buildOutputPath(this.path);
      try {
         // The conversion runs synchronously on this thread; success is posted only if it returns
         // without throwing.
         new ChunkStartTask(TransCodePresenter.getContext(this.presenter), this.path, 25, 2.0f).start();
         this.presenter.getActivity().runOnUiThread(new Runnable() {
            public void run() {
               if (TransCodePresenter.getView(ImageToVideoTask.this.presenter) != null) {
                  TransCodePresenter.getView(ImageToVideoTask.this.presenter).imageToVideoComplete(true, newPath);
               }
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
         this.presenter.getActivity().runOnUiThread(new Runnable() {
            public void run() {
               if (TransCodePresenter.getView(ImageToVideoTask.this.presenter) != null) {
                  TransCodePresenter.getView(ImageToVideoTask.this.presenter).imageToVideoComplete(false, newPath);
               }
            }
         });
      } catch (Throwable th) {
         // Throwables that are not Exceptions, such as Errors, still report failure to the view
         // and are then rethrown, which ends this thread.
         this.presenter.getActivity().runOnUiThread(new Runnable() {
            public void run() {
               if (TransCodePresenter.getView(ImageToVideoTask.this.presenter) != null) {
                  TransCodePresenter.getView(ImageToVideoTask.this.presenter).imageToVideoComplete(false, newPath);
               }
            }
         });
         throw th;
      }
   }
}
