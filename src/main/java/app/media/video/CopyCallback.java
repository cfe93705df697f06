package app.media.video;

import java.util.ArrayList;

/**
 * Appends the destination path of each successful file copy to the list it was given, which is the
 * list onTransCodeSuccessed hands to the view; failed copies add nothing.
 */
public class CopyCallback implements AnalyticsHelper.FileCallback {
   public final TransCodePresenter presenter;
   public final ArrayList paths;

   public CopyCallback(TransCodePresenter presenter, ArrayList paths) {
      this.presenter = presenter;
      this.paths = paths;
   }

   @Override
   public void onFail(String exception) {
   }

   @Override
   public void onSuccess(final String path) {
      this.paths.add(path);
   }

}
