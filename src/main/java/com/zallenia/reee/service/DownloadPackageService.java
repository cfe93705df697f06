/*
 * Downloads an update package in the background and hands it to the installer. onHandleIntent
 * reads the URL extra, recreates the file at the fixed package path and opens the connection,
 * following temporary redirects. It streams the body to disk, reports a percent to the static
 * listener on every read and refreshes an ongoing notification every 512,000 bytes. Success
 * cancels the notification, starts installation and clears the "apkdowning" flag. Every failure
 * cancels it, deletes the partial file and clears the same flag.
 */
package com.zallenia.reee.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tencent.xgmz.R;

import app.util.ApkUtils;
import app.util.SharedPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;

public class DownloadPackageService extends IntentService {

    /**
     * Static, so it is shared by every instance; IntentService calls onHandleIntent on a worker
     * thread, so onProgress arrives off the main thread.
     */
    public static ProgressListener progressListener;

    public interface ProgressListener {

        void onProgress(int progress);
    }

    public RemoteViews remoteViews;
    /**
     * Static so cancelNotification works without an instance; it stays null until
     * showProgressNotification runs, and cancelling before then does nothing.
     */
    public static NotificationManager manager;
    public Notification notification;

    public DownloadPackageService() {
        super("DownloadPackageService");
    }

    public static void cancelNotification() {
        if (manager != null) {
            // Id 8 is the one used by showProgressNotification and updateProgress, so this removes
            // exactly the progress notification.
            manager.cancel(8);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String urlStr = intent.getStringExtra("key_package_url");
        // A missing or empty URL exits before any file is touched.
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        File file = createDownloadFile();
        // Null means the file could not be created; nothing was downloaded, so no cleanup is
        // needed.
        if (file == null) {
            return;
        }
        String path = file.getPath();
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = openConnection(urlStr);
            int responseCode = httpURLConnection.getResponseCode();
            // Follow up to 5 redirects
            for (int i = 0; responseCode == HttpURLConnection.HTTP_MOVED_TEMP && i < 5; i++) {
                String location = httpURLConnection.getHeaderField("Location");
                // Each hop opens a fresh connection on the Location header and replaces the
                // previous reference.
                httpURLConnection = openConnection(location);
                responseCode = httpURLConnection.getResponseCode();
            }

            // After at most five extra hops, any status but 200 fails the download, including a
            // sixth 302.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                onDownloadFailed(path);
                return;
            }
            int length = httpURLConnection.getContentLength();
            // The content length becomes the progress bar maximum; the notification appears only
            // once the server has answered 200.
            showProgressNotification(length);
            inputStream = httpURLConnection.getInputStream();
            // Append mode still writes from byte zero because createDownloadFile has just left an
            // empty file.
            outputStream = new FileOutputStream(path, true);
            byte[] buffer = new byte[1024 * 4];
            int readLen = 0, progress = 0, sinceUpdate = 0;
            while ((readLen = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLen);
                progress += readLen;
                sinceUpdate += readLen;
                // Computed on every read: 524,288 of 2,000,000 bytes gives 0.262, so the listener
                // receives 26.
                float fraction = (float) progress / (float) length;
                if (progressListener != null) {
                    progressListener.onProgress((int) (fraction * 100));
                }
                // Throttles notification redraws: full 4,096-byte reads reach 512,000 after
                // exactly 125 reads, then the counter restarts.
                if (sinceUpdate >= 512 * 1000) {
                    updateProgress(progress, length);
                    sinceUpdate = 0;
                }
            }
            // Reached only at end of stream; the listener then gets a final 100 whatever the last
            // computed fraction was.
            onDownloadFinished(path);
            if (progressListener != null) {
                progressListener.onProgress(100);
            }
        } catch (MalformedURLException e) {
            // All three exception kinds clean up the same way; IOException comes last because the
            // other two are its subclasses.
            onDownloadFailed(path);
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            onDownloadFailed(path);
            e.printStackTrace();
        } catch (IOException e) {
            onDownloadFailed(path);
            e.printStackTrace();
        } finally {
            // Streams are closed and the connection dropped on every outcome; errors while closing
            // are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public final File createDownloadFile() {
        // Deleting first means a new download never appends to an old package; a failed
        // createNewFile returns null.
        String apkFilePath = ApkUtils.getApkPath();
        File apkFile = new File(apkFilePath);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        try {
            apkFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return apkFile;
    }

    public final void onDownloadFinished(String path) {
        // The notification is removed and the installer launched with the path before the
        // in-progress flag is cleared.
        cancelNotification();
        ApkUtils.installApk(getApplicationContext(), path);
        SharedPrefs.getInstance().putBoolean("apkdowning", false);
    }

    public final void onDownloadFailed(String path) {
        // Removing the partial file keeps an incomplete package from being installed later.
        cancelNotification();
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        SharedPrefs.getInstance().putBoolean("apkdowning", false);
    }

    public final HttpURLConnection openConnection(String urlString) throws MalformedURLException,
            IOException {
        // Connect and read each give up after 15 seconds, and caching is off so every run fetches
        // fresh bytes.
        URL url = new URL(urlString);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setConnectTimeout(15 * 1000);
        httpURLConnection.setReadTimeout(15 * 1000);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoInput(true);
        return httpURLConnection;
    }

    public static void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public final void showProgressNotification(int length) {
        // Stores the views and notification in the fields that updateProgress changes and
        // re-posts, so this must run before any updateProgress call.
        remoteViews = createRemoteViews();
        remoteViews.setTextViewText(R.id.rate_percent, "0%");
        remoteViews.setProgressBar(R.id.progress_bar, length, 0, false);
        notification = buildNotification(remoteViews);
        manager = (NotificationManager) getApplication().getSystemService(
                Context.NOTIFICATION_SERVICE);
        manager.notify(8, notification);
    }

    public final RemoteViews createRemoteViews() {
        RemoteViews rv = new RemoteViews(getApplication().getPackageName(),
                R.layout.notification_download);
        return rv;
    }

    public final Notification buildNotification(RemoteViews views) {
        Notification notification = null;
        // On Android O and later the compat builder is given the "AppDownload" channel id; older
        // versions use the platform builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder _builder = new NotificationCompat.Builder(this, "AppDownload");
            _builder.setTicker("新版本开始下载");
            _builder.setContent(views);
            _builder.setOngoing(true);
            _builder.setWhen(System.currentTimeMillis());
            _builder.setSmallIcon(R.drawable.ic_launcher);
            notification = _builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setTicker("新版本开始下载");
            builder.setContent(views);
            builder.setOngoing(true);
            notification = builder.build();
        }
        return notification;
    }

    public String formatPercent(int fraction, int total) {
        // A percent instance multiplies the ratio by 100 and by default shows no decimals, so
        // (512,000, 2,000,000) gives "26%".
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(0);
        Double fr = Double.valueOf(fraction);
        Double to = Double.valueOf(total);
        return numberFormat.format(fr / to);
    }

    public final void updateProgress(int progress, int total) {
        String pro = formatPercent(progress, total);
        remoteViews.setTextViewText(R.id.rate_percent, pro);
        remoteViews.setProgressBar(R.id.progress_bar, total, progress, false);
        // The stored notification shows the new text and bar only because it is re-posted under
        // the same id.
        manager.notify(8, notification);
    }

}
