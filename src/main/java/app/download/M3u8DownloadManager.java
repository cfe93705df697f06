/*
 * A lazily created singleton that owns one M3u8DownloadThread, started in the constructor. It
 * passes download and cancel requests and the progress callback to that thread. getStatus finds a
 * video by its m3u8 file name, checking the video in progress first and then the queue.
 */
package app.download;

import com.zallenia.reee.model.M3u8Video;

public class M3u8DownloadManager {

    public static M3u8DownloadManager instance;
    public M3u8DownloadThread mThread;

    public final String TAG = "DownloadManager";

    public M3u8Callback callback;
    public int mainM3u8Count = 0;

    public M3u8DownloadManager() {
        mThread = new M3u8DownloadThread();
        mThread.start();
    }

    public static synchronized M3u8DownloadManager getInstance() {
        if (instance == null) {
            instance = new M3u8DownloadManager();
        }
        return instance;
    }

    public void setCallback(M3u8Callback callback) {
        this.callback = callback;
        // Also stored on the thread, so the callback can be replaced at any time, and later events
        // go to the new one.
        mThread.setCallback(this.callback);
    }

    public void download(M3u8Video video) {
        if (DownloadUtils.isExternalStorageMounted()) {
            // Nothing is queued and the state is unchanged when external storage is not mounted.
            mThread.enqueue(video);
            video.setState(2023);
        }
    }

    public void cancel(M3u8Video video) {
        mThread.removeVideo(video);
    }

    /**
     * State of the video whose m3u8 file is fileName while it is downloading or queued; -1 when
     * the manager holds no such video.
     */
    public int getStatus(String fileName) {
        M3u8Video current = mThread.currentVideo;
        // Only the last path segment of each m3u8 URL is compared, so two videos with the same
        // file name in different folders are told apart by order: the current video first, then
        // queue order.
        if (current != null && DownloadUtils.getFileNameFromUrl(current.getM3u8Url()).equals(fileName)) {
            return current.getState();
        }
        for (M3u8Video video : mThread.mQueue) {
            if (DownloadUtils.getFileNameFromUrl(video.getM3u8Url()).equals(fileName)) {
                return video.getState();
            }
        }
        return -1;
    }

    public void releaseThread() {
        if (null != mThread)
            mThread.release();
    }

    public interface M3u8Callback {

        void progressCallback(M3u8Video m3u8Video);

        void concatTsToMp4Callback(String localm3u8Path);
    }
}
