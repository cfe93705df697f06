/*
 * Runs on the UI thread after a transcode completes. It renames the output file to strip the temp
 * suffix, so a_temp_.mp4 becomes a.mp4, and records the renamed path in outputPaths unless it is
 * already there. It then counts the file as finished, which may trigger the success report.
 */
package app.media.video;

public class CopyDoneTask implements Runnable {
   public final ConvertListener listener;
   public final String outputPath;

   public CopyDoneTask(ConvertListener listener, String outputPath) {
      this.listener = listener;
      this.outputPath = outputPath;
   }

   @Override
   public void run() {
      String fileName = this.outputPath.substring(this.outputPath.lastIndexOf("/") + 1);
      AnalyticsHelper.renameFile(this.outputPath, fileName.replace(TransCodePresenter.getTempSuffix(this.listener.presenter), ""));
      final String realFilePath = this.outputPath.replace(TransCodePresenter.getTempSuffix(this.listener.presenter), "");
      if (!this.listener.presenter.outputPaths.contains(realFilePath)) {
         this.listener.presenter.outputPaths.add(realFilePath);
      }
      TransCodePresenter.checkAllDone(this.listener.presenter);
   }
}
