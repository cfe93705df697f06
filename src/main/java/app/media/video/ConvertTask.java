/*
 * A Runnable submitted to the presenter's shared thread pool, one for each file that needs
 * transcoding; running it starts the transcode of videoPath into outputPath through
 * TransCodePresenter.convertOne on the pool thread.
 */
package app.media.video;

public class ConvertTask implements Runnable {
   public final TransCodePresenter presenter;
   public final String videoPath;
   public final String outputPath;
   public final int index;

   public ConvertTask(TransCodePresenter presenter, String videoPath, String outputPath, int index) {
      this.presenter = presenter;
      this.videoPath = videoPath;
      this.outputPath = outputPath;
      this.index = index;
   }

   @Override
   public void run() {
      TransCodePresenter.convertOne(this.presenter, this.videoPath, this.outputPath, this.index);
   }
}
