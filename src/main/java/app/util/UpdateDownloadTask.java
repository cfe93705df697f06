/*
 * Runs when the user accepts an update. It takes the download URL from the manager's current
 * Version and passes it, with the update type, to the manager's download logic.
 */
package app.util;

/**
 * 自动更新下载动作任务
 */
public class UpdateDownloadTask implements Runnable {

    public final UpdateManager manager;
    public final int updateType;

    public UpdateDownloadTask(UpdateManager manager, int updateType) {

        this.manager = manager;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        String downloadUrl = UpdateManager.getVersion(manager).getDownloadUrl();
        UpdateManager.handleUpdateAction(manager,updateType,downloadUrl);
    }
}
