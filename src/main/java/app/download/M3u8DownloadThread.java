/*
 * Runs one background worker that takes videos one at a time from a deque and downloads each one's
 * segment URLs, or its single MP4 URL, into local files. Each saved segment raises the video's
 * progress and is reported through the callback. When the last segment of a playlist video is
 * saved, onSegmentDone joins the segment files into the video's MP4 path with FFMpegTools and
 * records the result in DownloadDao. enqueue, removeVideo and release change the pending deque
 * from other threads, while run is its only consumer; the video being downloaded sits in
 * currentVideo and is no longer in the deque.
 */
package app.download;

import android.util.Log;

import app.user.UserStore;
import app.util.TranscodeUploader;

import cn.jaltetra.nativeTools.FFMpegTools;

import com.zallenia.reee.model.M3u8Video;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 视频下载线程
 */

public class M3u8DownloadThread extends Thread {

    /**
     * Read only when take() is interrupted, and the loop exits only if this is true at that
     * moment, so stopping needs both setting it and interrupting the thread.
     */
    public volatile boolean stopped = false;
    /**
     * Set by run from the deque and reset to null after each video, whether that video finished or
     * failed.
     */
    public M3u8Video currentVideo;
    public String TAG = "DownloadThread";
    public M3u8DownloadManager.M3u8Callback callback;
    /**
     * run takes from the front of this deque, so addFirst in enqueue puts a video next in line.
     */
    public final LinkedBlockingDeque<M3u8Video> mQueue = new LinkedBlockingDeque<>();

    public void setCallback(M3u8DownloadManager.M3u8Callback callback) {
        this.callback = callback;
    }

    @Override public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                currentVideo = mQueue.take();
            } catch (InterruptedException e) {
                // An interrupt without stopped set is ignored and the wait starts again; with
                // stopped set the thread ends.
                currentVideo = null;
                if (stopped) break;
                continue;
            }
            ArrayList<String> totalTsUrl = currentVideo.getTotalTsUrl();
            // An MP4 video is fetched as one file from its MP4 download URL instead of the segment
            // list, so the loop below runs once.
            if (currentVideo.isMp4File()) {
                totalTsUrl = new ArrayList<>();
                totalTsUrl.add(currentVideo.getMp4DownloadUrl());
            }
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            // a failed segment stops the whole video; streams left open by it are closed at the end
            try {
                for (int i = 0; i < totalTsUrl.size(); i++) {
                    String tsUrl = totalTsUrl.get(i);
                    URL url = new URL(tsUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setInstanceFollowRedirects(true);
                    conn.setConnectTimeout(15 * 1000);
                    conn.setReadTimeout(15 * 1000);
                    conn.setUseCaches(false);
                    conn.setDoInput(true);

                    int code = conn.getResponseCode();
                    // Any status other than 200 fails the whole video.
                    if (code == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        // The local file name is the URL's path (and query) after its host, its
                        // slashes made underscores, so segments of different playlists that end in
                        // the same name keep files of their own; one URL keeps one local file. An
                        // MP4 is written at its video's own path, which the finish reports.
                        String path = currentVideo.isMp4File() ? currentVideo.getMp4Url() : DownloadUtils.getVideoFilePath("/" + tsUrl.substring(tsUrl.indexOf("/", tsUrl.indexOf("//") + 2) + 1).replace('/', '_'));
                        File file = new File(path);
                        // A file already on disk is counted as done without reading the body, so a
                        // re-queued video skips the segments it already has; the request is still
                        // made and must answer 200 first.
                        if (file.exists()) {
                            int downProgress = currentVideo.getDownProgress();
                            downProgress++;
                            currentVideo.setDownProgress(downProgress);
                            if (callback != null) callback.progressCallback(currentVideo);
                            // The index lets onSegmentDone start the join only after the last
                            // segment.
                            onSegmentDone(totalTsUrl, i);
                        } else {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                            byte[] data = new byte[4 * 1024];
                            int len;
                            // A new stream is opened for each segment and closed once the segment
                            // is written.
                            fos = new FileOutputStream(path, true);
                            while ((len = is.read(data)) != -1) {
                                fos.write(data, 0, len);
                            }
                            fos.close();

                            int downProgress = currentVideo.getDownProgress();
                            downProgress++;
                            currentVideo.setDownProgress(downProgress);
                            if (callback != null) callback.progressCallback(currentVideo);
                            onSegmentDone(totalTsUrl, i);
                        }
                    } else {
                        throw new IOException("HTTP " + code);
                    }
                    // This is reached only after a 200, so is is set here; clearing the references
                    // keeps the finally block from closing them a second time.
                    is.close();
                    is = null;
                    fos = null;
                    conn.disconnect();
                    conn = null;
                }
            } catch (FileNotFoundException e) {
                // Every failure sets 2028, the same code onSegmentDone sets when the join fails,
                // and run then goes on to the next queued video.
                e.printStackTrace();
                currentVideo.setState(2028);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                currentVideo.setState(2028);
            } catch (IOException e) {
                e.printStackTrace();
                currentVideo.setState(2028);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
                // Cleared so that currentVideo is null again while run waits on the deque.
                currentVideo = null;
            }
        }
    }

    /**
     * Called after each saved segment with its index. For an MP4 video it reports the finished
     * file and sets 2027 at once. For a playlist it acts only at the last index, where it rebuilds
     * every segment's local path and joins the files into the MP4 path, moving the state through
     * 2024 and 2026 to 2027, or to 2028 if the join throws.
     */
    public final void onSegmentDone(ArrayList<String> totalTsUrl, int i) {
        if (currentVideo.isMp4File()) {
            if (callback != null) {
                callback.concatTsToMp4Callback(currentVideo.getMp4Url());
            }
            currentVideo.setState(2027);
        } else {
            if (i == totalTsUrl.size() - 1) {
                String path = currentVideo.getMp4Url();
                TranscodeUploader.logInfo(TAG, "下载完成去合成：" + currentVideo.getMp4Url());
                currentVideo.setState(2024);

                ArrayList<String> totalTsPath = new ArrayList<>();
                // In this branch this is the same list run downloaded, so each rebuilt path names
                // a file that run wrote or found.
                for (int j = 0; j < currentVideo.getTotalTsUrl().size(); j++) {
                    String tsUrl = currentVideo.getTotalTsUrl().get(j);
                    String tsPath = "/" + tsUrl.substring(tsUrl.indexOf("/", tsUrl.indexOf("//") + 2) + 1).replace('/', '_');
                    totalTsPath.add(DownloadUtils.getVideoFilePath(tsPath));
                }
                try {
                    currentVideo.setState(2026);
                    // the clip's folder may not exist yet, and the join writes its list file beside the clip
                    new File(path).getParentFile().mkdirs();
                    FFMpegTools.getInstance().concatToFile(totalTsPath, path);
                    // The download is recorded in DownloadDao only when a callback is set.
                    if (callback != null) {
                        callback.concatTsToMp4Callback(path);
                        DownloadDao.insert("angle", UserStore.getUser().get_id(), path);
                    }
                    currentVideo.setState(2027);
                } catch (Exception e) {
                    Log.e(TAG, "ConcatTsToMp4 Failure");
                    e.printStackTrace();
                    currentVideo.setState(2028);
                }
            }
        }
    }

    /**
     * Removes matching videos from the pending deque only; the one in currentVideo keeps
     * downloading. A video with an add time matches on it. One without (-1) matches on the MP4
     * path between its last "/" and last "_": /dl/clip_720.mp4 gives /clip, so every queued video
     * whose MP4 path contains /clip is removed.
     */
    public void removeVideo(M3u8Video video) {
        if (video == null) return;
        if (video.getAddTime() != -1) {
            // The deque's iterator is weakly consistent, so removing inside this loop does not
            // throw ConcurrentModificationException.
            for (M3u8Video videoInQueue : mQueue) {
                if (videoInQueue.getAddTime() == video.getAddTime()) {
                    mQueue.remove(videoInQueue);
                }
            }
        } else {
            String url = video.getMp4Url();
            String sub = url.substring(url.lastIndexOf("/"), url.lastIndexOf("_"));
            for (M3u8Video videoInQueue : mQueue) {
                if (videoInQueue.getMp4Url().contains(sub)) {
                    mQueue.remove(videoInQueue);
                }
            }
        }
    }

    /**
     * A video already pending, judged by equals, is not added twice. Weight 1 puts it at the front
     * so it is downloaded next; any other weight puts it at the back.
     */
    public void enqueue(M3u8Video video) {
        if (video == null) return;
        if (mQueue.contains(video)) return;
        if (video.getWeight() == 1) {
            mQueue.addFirst(video);
        } else {
            mQueue.addLast(video);
        }
    }

    /**
     * Empties only the pending deque; the thread and the download in progress keep running.
     */
    public void release() {
        mQueue.clear();
    }
}
