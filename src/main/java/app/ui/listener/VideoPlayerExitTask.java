/*
 * Runnable run when leaving the video editor: it deletes the current project unless it is a draft,
 * clears the shared drag selection and finishes the activity.
 */
package app.ui.listener;

import com.zallenia.reee.activity.VideoPlayerEditActivity;
import com.zallenia.reee.dragtosort.DraggableImageLayout;

import app.download.DownloadUtils;
import app.project.persistence.ProjectManager;

public class VideoPlayerExitTask implements Runnable {

    public final VideoPlayerEditActivity activity;

    public VideoPlayerExitTask(VideoPlayerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProjectManager db = new ProjectManager(activity, DownloadUtils.getProjectsDir());
        // The project id comes from the static player, so that player must still be set when this
        // runs.
        if (!VideoPlayerEditActivity.isDraftStatic(activity)) {
            db.deleteProject(VideoPlayerEditActivity.player.player.getProject().getId());
        }
        // selectedPosition is static, so resetting it to -1 clears the selection for every
        // DraggableImageLayout.
        DraggableImageLayout.selectedPosition = -1;
        activity.finish();
    }
}
