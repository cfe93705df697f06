package app.base;

/**
 * Once a file's frames are ready it counts that file as probed; on failure it reports the error
 * for that path and still counts the file, as MetadataFrameTask does, so onSuccess can fire.
 */
public class ExtractCallbackBridge implements ThumbnailManager.FrameCallback {
    public final MetadataFrameTask task;

    public ExtractCallbackBridge(MetadataFrameTask task) {
        this.task = task;
    }

    @Override
    public void onReady() {
        ThumbnailManager.notifyFileProbed(task.manager, task.pathList, task.callback);
    }

    @Override
    public void onFailed() {
        task.callback.onError(task.path);
        ThumbnailManager.notifyFileProbed(task.manager, task.pathList, task.callback);
    }
}
