/*
 * Produces and caches per-video thumbnail frames. probeVideos copies the path list, resets a
 * shared counter and queues one MetadataFrameTask per path on a three-thread pool; each task calls
 * extractFramesAt, and every counted file goes through onFileProbed until the count reaches the
 * list size and onSuccess fires. Frames live under the external cache directory, one folder per
 * video named after its file and one file per time point. getInstance hands out a single shared
 * manager.
 */
package app.base;

import android.content.Context;

import app.media.video.FrameExtractor;
import app.media.video.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailManager {
    /**
     * Shared by all managers, so at most three videos are probed at the same time.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(3);

    /**
     * volatile so the double-checked locking in getInstance sees a fully built object.
     */
    public static volatile ThumbnailManager instance = null;

    public boolean forceFullExtract = false;
    public int frameCount = 10;

    /**
     * Reset by probeVideos and incremented only inside synchronized onFileProbed, so one batch
     * should run at a time.
     */
    public int finishedCount = 0;

    public Context context;
    public int imgWidth;

    public ThumbnailManager(Context context) {
        this.context = context;
        // Base thumbnail width: 60 dp converted to pixels for this context.
        this.imgWidth = ScreenUtils.dip2px(context, 60.0F);
    }

    public static int getImgWidth(ThumbnailManager manager) {
        return manager.imgWidth;
    }

    public static int getFrameCount(ThumbnailManager manager) {
        return manager.frameCount;
    }

    public static boolean isForceFullExtract(ThumbnailManager manager) {
        return manager.forceFullExtract;
    }

    public static Context getContext(ThumbnailManager manager) {
        return manager.context;
    }

    /**
     * The context is used only on the first call; later calls return the existing manager whatever
     * context they pass.
     */
    public static ThumbnailManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ThumbnailManager.class) {
                if (instance == null) {
                    instance = new ThumbnailManager(context);
                }
            }
        }
        return instance;
    }

    public void setForceFullExtract(boolean force) {
        this.forceFullExtract = force;
    }

    public String getFramePath(String videoPath, long timePoint) {
        String fileName = timePoint + ".jpg";
        return getFrameDir(videoPath) + "/" + fileName;
    }

    public String getFrameDir(String videoPath) {
        // Removes every ".mp4", then keeps the last segment with its leading slash:
        // /sdcard/a/clip.mp4 gives <cache>/frames/img/clip, and a frame at 2500000 becomes
        // .../clip/2500000.jpg; a path with no slash makes substring throw.
        String withoutExt = videoPath.replace(".mp4", "");
        String suffix = withoutExt.substring(withoutExt.lastIndexOf("/"));
        return context.getExternalCacheDir() + "/frames/img" + suffix;
    }

    public static boolean applyForceFullExtract(ThumbnailManager manager, boolean value) {
        manager.forceFullExtract = value;
        return value;
    }

    public void probeVideos(List<String> pathList, ProbeCallback callback) {
        finishedCount = 0;
        // Tasks share this copy, so the target count is fixed even if the caller's list changes
        // later; an empty list queues nothing and onSuccess is never called.
        ArrayList pathListCopy = new ArrayList();
        pathListCopy.addAll(pathList);
        for (String path : (ArrayList<String>) pathListCopy) {
            threadPool.execute(new MetadataFrameTask(this, path, pathListCopy, callback));
        }
    }

    public static void notifyFileProbed(ThumbnailManager manager, List list, ProbeCallback callback) {
        manager.onFileProbed(list, callback);
    }

    public final synchronized void onFileProbed(List<String> pathList, ProbeCallback callback) {
        finishedCount += 1;
        // Uses >=, so any report arriving after the count reaches the size calls onSuccess again.
        if (finishedCount >= pathList.size()) {
            callback.onSuccess();
        }
    }

    public void extractFramesAt(List<Long> timePointList, String videoPath, int resizePx, FrameCallback callback) {
        String framesDir = this.getFrameDir(videoPath);
        File dirFile = new File(framesDir);
        String[] list = dirFile.list();

        // frames already cached for this video
        if (dirFile.exists() && list != null && list.length > 0) {
            // A nonempty directory is taken as complete without checking which time points or
            // width it holds, and onReady runs at once on the calling thread.
            if (callback != null) {
                callback.onReady();
            }

            return;
        }

        FrameExtractor extractor = new FrameExtractor(videoPath);
        FrameSaveCallback listener = new FrameSaveCallback(this, videoPath, callback);

        extractor.extract(timePointList, resizePx, listener);
    }

    public interface ProbeCallback {
        void onError(String path);
        void onSuccess();
    }

    public interface FrameCallback {
        void onReady();
        void onFailed();
    }
}
