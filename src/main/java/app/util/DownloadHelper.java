/*
 * Wraps the FileDownloader library for single-file and queued downloads. The helper acts as the
 * library listener for every task it starts and passes progress, completion and error events to
 * registered DownloadListener2 observers in registration order. getInstance sets the library up on
 * first use, so it should be the entry point before any download call. File locations come from
 * ApkUtils, and warning, pending and paused events are dropped.
 */
package app.util;

import android.text.TextUtils;

import com.zallenia.reee.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

public class DownloadHelper extends FileDownloadListener {

    /**
     * Created lazily by getInstance, which is also the only place in this class where the library
     * setup is run.
     */
    public static DownloadHelper instance;

    public ArrayList<DownloadListener2> listeners;

    public DownloadHelper() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }

    static public DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
            FileDownloader.setup(MyApplication.getAppContext());
        }
        return instance;
    }

    /**
     * @Description 获取本地下载路径
     */
    public String getLocalPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = ApkUtils.getDownloadPath(url);
        return path;
    }

    public int getDownloadStatus(String url) {
        String path = ApkUtils.getDownloadPath(url);
        // Status is looked up by the same URL and derived path that startDownload uses, so both
        // must resolve to one file.
        return FileDownloader.getImpl().getStatus(url, path);
    }

    /**
     * @Description 增加下载任务
     */
    public void startDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String path = ApkUtils.getDownloadPath(url);
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        task.setPath(path);
        // Library settings for how often progress and speed are reported; the listener is this
        // helper, so events reach observers through progress, completed and error.
        task.setCallbackProgressTimes(300);
        task.setMinIntervalUpdateSpeed(400);
        task.setListener(this);
        task.start();
    }

    public void addListener(DownloadListener2 l) {
        if (l == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates (by equals) and null are ignored, so an observer is notified at most once per
        // event.
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    public void removeListener(DownloadListener2 l) {
        if (l == null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        listeners.remove(l);
    }

    /**
     * Builds one task per URL, each saved at a path derived from the package name and that URL,
     * and downloads them one after another with one automatic retry; an empty list starts an empty
     * queue.
     */
    public List<BaseDownloadTask> createTasks(String packname, List<String> list) {
        FileDownloadQueueSet queueAttach = new FileDownloadQueueSet(this);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String path = ApkUtils.getPackageFilePath(packname, list.get(i));
            BaseDownloadTask task = FileDownloader.getImpl().create(list.get(i));
            task.setPath(path);
            tasks.add(task);
        }

        // Progress callbacks are off for the queue, so observers get only completion and error
        // events for these tasks.
        queueAttach.disableCallbackProgressTimes();
        queueAttach.setAutoRetryTimes(1);
        queueAttach.downloadSequentially(tasks);
        queueAttach.start();
        return tasks;
    }



    @Override
    public void warn(BaseDownloadTask task) {

    }

    @Override
    public void completed(BaseDownloadTask task) {
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onTaskComplete(task);
            }

        }
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onTaskError(task, e);
            }
        }
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }


    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onTaskProgress(task, soFarBytes, totalBytes);
            }
        }
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    public interface DownloadListener2 {
        void onTaskProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void onTaskComplete(BaseDownloadTask task);

        void onTaskError(BaseDownloadTask task, Throwable e);
    }

}
