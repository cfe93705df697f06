/*
 * A single background worker that takes DownloadProgress tasks from a blocking deque one at a time
 * and downloads each over HTTP. It streams the body to a file whose location depends on the task
 * type, reporting progress through the static callback. After a successful download it asks the
 * media scanner to index the file, records the download in DownloadDao, and reports completion.
 * Events go to whatever DownloadCallback was last set through setCallback. quit and release are
 * used together by DownloadService.stop to end the thread and drop pending work.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;

import app.user.UserStore;

import com.zallenia.reee.application.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingDeque;

public class DownloadThread extends Thread {

    /**
     * Unbounded and thread-safe, so UI-side callers can enqueue while the worker blocks in take.
     */
    public final LinkedBlockingDeque<DownloadProgress> mQueue = new LinkedBlockingDeque<DownloadProgress>();
    public DownloadProgress currentTask;
    /**
     * volatile so the worker thread sees the flag that quit sets from another thread.
     */
    public volatile boolean quitting = false;

    /**
     * Ignores null tasks and tasks already waiting in the queue, judged by
     * DownloadProgress.equals. The task currently downloading is not in the queue, so a task equal
     * to it is accepted again.
     */
    public void enqueue(DownloadProgress task) {
        if (task == null) {
            return;
        }
        if (mQueue.contains(task)) {
            return;
        }

        final int taskCount = mQueue.size();
        if (taskCount == 0) {
            DownloadProgress t = currentTask;
            if ((t != null)) {
            }
        }
        mQueue.add(task);
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                // Blocks until a task is available. If interrupted while waiting, the worker exits
                // only when quitting is set; otherwise it goes back to waiting.
                currentTask = mQueue.take();
            } catch (InterruptedException e) {
                currentTask = null;
                if (quitting) {
                    return;
                } else {
                    continue;
                }
            }
            String url = currentTask.getUrl();
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setInstanceFollowRedirects(true);
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(15 * 1000);
                conn.setUseCaches(false);
                conn.setDoInput(true);
                int responseCode = conn.getResponseCode();
                // Any non-200 code is reported as a failure, and no file is written.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    //客户端或服务器返回错误 (400 to 599); any other non-200 code also reports a
                    // failure.
                    callback.downFiled();
                } else {
                    // This is the content length the server declared, and it becomes the
                    // denominator of the progress percent.
                    int contentLength = conn.getContentLength();
                    currentTask.setDuration(contentLength);
                    is = conn.getInputStream();
                    String fileName = currentTask.getFileName();
                    String videoPath = "";
                    File file = null;
                    // Type 1 saves to <DCIM>/球记/<name>.jpg, type 2 to the fonts directory with
                    // ".ttf" added, and type 3 to the .ad directory with no extension added. Every
                    // other type saves to <DCIM>/球记/<name>.mp4.
                    switch (currentTask.getType()) {
                        case 1:
                            videoPath = DownloadUtils.getDcimFilePath(fileName) + ".jpg";
                            break;
                        case 2:
                            videoPath = DownloadUtils.getFontFilePath(fileName) + ".ttf";
                            break;
                        case 3:
                            videoPath = DownloadUtils.getAdFilePath(fileName);
                            break;
                        default:
                            videoPath = DownloadUtils.getDcimFilePath(fileName) + ".mp4";
                            break;
                    }
                    file = new File(videoPath);
                    // The stream below opens in append mode, so an existing file is removed and
                    // recreated first. Otherwise the new bytes would be added after the old
                    // content.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(videoPath, true);
                    int len = 0;
                    byte[] buffer = new byte[4 * 1024];
                    int i = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        i += len;
                        currentTask.setCurrentPosition(currentTask.getCurrentPosition() + len);
                        // Progress is reported about every 100 KB rather than on every read. With
                        // full 4 KB reads, i reaches 102400 on the 25th read, a report is sent and
                        // i resets to 0. The percent is currentPosition / duration * 100,
                        // truncated.
                        if (i >= 100 * 1024) {
                            i = 0;
                            int progress = (int) ((currentTask.getCurrentPosition() / (double) currentTask.getDuration() * 100));
                            callback.progressCallback(progress, currentTask);
                        }
                    }
                    // Broadcasts a media scan for the saved file so that gallery and media apps
                    // can list it.
                    Intent scannerIntent = new Intent();
                    scannerIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scannerIntent.setData(Uri.fromFile(file));
                    MyApplication.getAppContext().sendBroadcast(scannerIntent);
                    // Sends a final 100, because the last stretch of under 100 KB would not
                    // otherwise trigger a report.
                    callback.progressCallback(100, currentTask);
                    // Stores the url, the signed-in user's id and the task id, so a user must be
                    // signed in when a download completes.
                    DownloadDao.insert(url , UserStore.getUser().get_id() , currentTask.getId());
                    callback.downFinish();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.downFiled();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                callback.downFiled();
            } catch (IOException e) {
                e.printStackTrace();
                callback.downFiled();
            } finally {
                // Cleanup runs on success and failure alike. Close and flush errors are ignored,
                // and currentTask is cleared so the worker is seen as idle until the next take.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    // Ignore.
                }
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    // Ignore.
                }
                if (conn != null) {
                    conn.disconnect();
                }
                currentTask = null;
            }
        }
    }

    /**
     * The interrupt only wakes the worker while it waits in take. If a download is running, it
     * finishes first; the next take then sees the pending interrupt and, with quitting set,
     * returns.
     */
    public void quit() {
        quitting = true;
        interrupt();
    }

    public void release() {
        // Drops only the tasks still waiting; the task being downloaded continues.
        mQueue.clear();
    }

    /**
     * Static and shared by every DownloadThread. It is read on each event, so it must be set
     * before the worker reports anything.
     */
    public static DownloadCallback callback;

    public static void setCallback(DownloadCallback callback) {
        DownloadThread.callback = callback;
    }

    public interface DownloadCallback {
        void progressCallback(int percent, DownloadProgress task);
        void downFinish();
        void downFiled();
    }
}
