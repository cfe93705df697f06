/*
 * A lazily created singleton that owns one DownloadThread, started in the constructor. addTask
 * queues a task only when external storage is mounted and otherwise drops it without notice. stop
 * ends the thread, empties its queue and clears the singleton, so the next getInstance builds a
 * new thread; it also cancels the app notification.
 */
package app.download;

import com.zallenia.reee.application.MyApplication;

import app.util.NotificationUtil;

public class DownloadService {
    public static DownloadService instance;

    public DownloadThread mThread;

    public DownloadService() {
      mThread = new DownloadThread() ;
      mThread.start();
    }

    public static synchronized DownloadService getInstance() {
        if (instance == null) {
            instance = new DownloadService();
        }
        return instance;
    }

    public void addTask(DownloadProgress progress) {
        if (DownloadUtils.isExternalStorageMounted()) {
            mThread.enqueue(progress);
        }
    }


    public void stop() {
        mThread.quit();
        mThread.release();
        mThread = null;

        instance = null;
        NotificationUtil.cancelNotification(MyApplication.getAppContext());
    }


}
