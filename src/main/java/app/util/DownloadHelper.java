package app.util;

import android.text.TextUtils;

import com.zallenia.reee.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import e.k.a.a_2;
import e.k.a.l_2;
import e.k.a.q_2;
import e.k.a.w;

/**
 * Process-wide download listener that passes task progress, completion and errors on to every
 * registered DownloadListener2.
 */
public class DownloadHelper extends l_2 {

    public static DownloadHelper instance;

    public ArrayList<DownloadListener2> listeners;

    public DownloadHelper() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }

    /**
     * Lazy singleton without locking, so it must be first called from one thread. The library is
     * set up with the application context only when the first instance is made.
     */
    static public DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
            w._a(MyApplication.getAppContext());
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
        // The local path comes only from the URL, so a URL always maps to the same file.
        String path = ApkUtils.getDownloadPath(url);
        return path;
    }

    /**
     * The library reports status from the URL together with its local path, so this must use the
     * same path as startDownload.
     */
    public int getDownloadStatus(String url) {
        String path = ApkUtils.getDownloadPath(url);
        return w.getImpl().Q(url, path);
    }

    /**
     * @Description 增加下载任务
     */
    public void startDownload(String url) {
        // Empty or null URLs are ignored and no task is created.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String path = ApkUtils.getDownloadPath(url);
        a_2 task = w.getImpl().create(url);
        task.setPath(path);
        task.ia(300);
        task.ha(400);
        // This helper is the task's listener, so every registered DownloadListener2 receives its
        // events.
        task.b(this);
        task.start();
    }

    /**
     * Null and duplicate listeners are skipped, so each listener is notified at most once per
     * event.
     */
    public void addListener(DownloadListener2 l) {
        if (l == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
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
     * Builds one task per URL, saved under the package's file path, and starts them as a queue
     * with this helper as listener. The list must not be null; an empty list starts an empty
     * queue.
     */
    public List<a_2> createTasks(String packname, List<String> list) {
        q_2 queueAttach = new q_2(this);
        List<a_2> tasks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String path = ApkUtils.getPackageFilePath(packname, list.get(i));
            a_2 task = w.getImpl().create(list.get(i));
            task.setPath(path);
            tasks.add(task);
        }

        queueAttach.yda();
        queueAttach.fa(1);
        queueAttach.ea(tasks);
        queueAttach.start();
        return tasks;
    }



    @Override
    public void i(a_2 task) {

    }

    @Override
    public void a(a_2 task) {
        // Notifies listeners in the order they were added. A listener that adds or removes
        // listeners during the callback changes this loop.
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onTaskComplete(task);
            }

        }
    }

    @Override
    public void a(a_2 task, Throwable e) {
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onTaskError(task, e);
            }
        }
    }

    @Override
    public void b(a_2 task, int soFarBytes, int totalBytes) {

    }


    @Override
    public void a(a_2 task, int soFarBytes, int totalBytes) {
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onTaskProgress(task, soFarBytes, totalBytes);
            }
        }
    }

    @Override
    public void c(a_2 task, int soFarBytes, int totalBytes) {

    }

    /**
     * Callback for download events. Byte counts are ints, as given by the library.
     */
    public interface DownloadListener2 {
        void onTaskProgress(a_2 task, int soFarBytes, int totalBytes);

        void onTaskComplete(a_2 task);

        void onTaskError(a_2 task, Throwable e);
    }

}
