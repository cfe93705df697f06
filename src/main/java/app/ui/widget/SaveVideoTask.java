/*
 * Merges the earlier saved clip with the newly recorded file into one new mp4 and points the
 * recorder at the merged file. After deleting the inputs, it sets the paused time to the merged
 * file's duration, so RecordTimerTask keeps counting from there, reports that length and notifies
 * the append listener. An IOException stops the task at that point and is only printed.
 */
package app.ui.widget;

import com.zallenia.reee.view.MovieRecorderView;

import java.io.File;
import java.io.IOException;

import app.util.VideoEditUtil;

public class SaveVideoTask implements Runnable {

    private final MovieRecorderView recorderView;

    public SaveVideoTask(MovieRecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void run() {
        try {
            // Order matters: the earlier saved clip comes first, then the new segment.
            String[] vList = new String[]{
                    MovieRecorderView.getSaveVideoPath(recorderView),
                    MovieRecorderView.getVideoFile(recorderView).getPath()
            };
            // The output is named shootVideo plus modifyTimeOf's value, under the static path.
            String saveVideo = MovieRecorderView.path + "/shootVideo" + MovieRecorderView.modifyTimeOf(recorderView) + ".mp4";
            VideoEditUtil.mergeVideos(recorderView.getContext(), saveVideo, vList);
            File f = new File(MovieRecorderView.getSaveVideoPath(recorderView));
            // Both inputs are deleted only when the earlier saved file exists; otherwise the new
            // segment file is kept.
            if (f.exists()) {
                f.delete();
                new File(MovieRecorderView.getVideoFile(recorderView).getPath()).delete();
            }
            MovieRecorderView.setVideoFile(recorderView, new File(saveVideo));
            MovieRecorderView.setSaveVideoPath(recorderView, saveVideo);
            MovieRecorderView.setPausedTime(recorderView, (long) MovieRecorderView.fileDurationOf(recorderView, saveVideo));
            // The formatted length is capped at the max duration, as in RecordTimerTask, while the
            // raw paused time is passed uncapped.
            MovieRecorderView.getRecordCallback(recorderView)
                    .onRecordFailed(MovieRecorderView.formatDurationOf(recorderView,
                            MovieRecorderView.getPausedTime(recorderView) >= MovieRecorderView.getMaxDuration(recorderView) ? MovieRecorderView.getMaxDuration(recorderView) : MovieRecorderView.getPausedTime(recorderView)),
                            (int) MovieRecorderView.getPausedTime(recorderView));
            if (MovieRecorderView.getAppendListener(recorderView) != null) {
                MovieRecorderView.getAppendListener(recorderView).onAppendReady();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
