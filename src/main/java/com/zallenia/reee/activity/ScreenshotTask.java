/*
 * Runs once started as a thread: it writes the given bitmap to a JPEG file named by the current
 * time, and asks the media scanner to index the file only when the write succeeded. It then
 * switches to the UI thread to show a toast for either outcome.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.util.AppStorage;

/**
 * Saves a screenshot of the player as a JPEG in the app's photo folder, tells the media scanner,
 * and reports the result on the main thread.
 */
public class ScreenshotTask extends Thread {

    private final VideoPlayerActivity activity;
    private final Bitmap bitmap;

    public ScreenshotTask(VideoPlayerActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The directory path is joined straight to the name with no separator, so getDirPath()
        // must already end in one. The millisecond timestamp gives each capture its own name, as
        // in screenshot_<millis>.jpg.
        File file = new File(AppStorage.getDirPath() + "screenshot_" + System.currentTimeMillis() + ".jpg");
        boolean saved;
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the 0–100 scale. compress can return false without throwing, and that
            // case takes the same failure path as an IOException.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        if (saved) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        final String message = saved ? "截图已保存到相册" : "截图保存失败";
        // showToast works on views, so it is posted to the UI thread rather than called from this
        // worker.
        activity.runOnUiThread(() -> activity.showToast(message));
    }
}
