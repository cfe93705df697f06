/*
 * Discard action for the video editor: it deletes the player's current project, by id, from the
 * projects directory, then finishes the activity once that call returns.
 */
package app.ui.listener;

import com.zallenia.reee.activity.VideoPlayerEditActivity;

import app.download.DownloadUtils;
import app.project.persistence.ProjectManager;

public class VideoPlayerSaveDraftRunnable implements Runnable {
    private final VideoPlayerEditActivity activity;

    public VideoPlayerSaveDraftRunnable(VideoPlayerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new ProjectManager(activity, DownloadUtils.getProjectsDir()).deleteProject(VideoPlayerEditActivity.player.player.getProject().getId());
        activity.finish();
    }
}
