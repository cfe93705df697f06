/*
 * Static file helpers for downloads, package install, folder clean-up, copying, and saving images.
 * Every download path goes through getDownloadDir, which creates the app-specific external
 * download folder on demand, so callers get a path whose folder exists. The write helpers create
 * missing parent folders and, on failure, log and return false rather than throw. Recursive
 * deletion is split between clearDir and deleteDir, which call each other.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zallenia.reee.application.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 安装包路径、文件与目录的读写
 */
public class ApkUtils {

    public static final String TAG = "ApkUtils";

    /**
     * The folder is created on any call that finds it missing, so a folder removed by clearing app
     * data comes back on next use.
     */
    public static String getDownloadDir() {
        File dir = MyApplication.getAppContext().getExternalFilesDir("download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The local file for a url: the download folder and the url's last path segment.
     */
    public static String getDownloadPath(String url) {
        // For example, a url ending in /files/app.apk?v=2 gives the segment app.apk?v=2, which is
        // cut at '?' to app.apk in the download folder. A url without '/' is used whole as the
        // name.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        return getDownloadDir() + File.separator + (q >= 0 ? name.substring(0, q) : name);
    }

    /**
     * Where an update package is downloaded to.
     */
    public static String getApkPath() {
        return getDownloadDir() + File.separator + "update.apk";
    }

    /**
     * The file of one entry of a package: its folder under downloads, named after the url.
     */
    public static String getPackageFilePath(String packageName, String url) {
        // Unlike getDownloadPath, this keeps the whole last segment, query included, as the file
        // name, and it creates the package's subfolder first.
        File dir = new File(getDownloadDir(), packageName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator + url.substring(url.lastIndexOf('/') + 1);
    }

    public static void installApk(Context context, String path) {
        File file = new File(path);
        // A missing file returns quietly and starts nothing.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer be started from a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void makeDirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * An empty folder at path: made when missing, emptied when there.
     */
    public static void prepareDir(String path) {
        // Clearing before making means an existing folder keeps itself but loses its content, and
        // a missing one is simply created.
        clearDir(path);
        makeDirs(path);
    }

    /**
     * Deletes what the folder holds and keeps the folder.
     */
    public static void clearDir(String path) {
        // listFiles gives null for a missing path or a plain file, so both leave nothing to do.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f.getAbsolutePath());
            }
        }
    }

    /**
     * Deletes the file or the folder with all it holds.
     */
    public static void deleteDir(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // A folder is emptied first because File.delete removes only empty folders. The recursion
        // reaches every level through clearDir and back here.
        if (file.isDirectory()) {
            clearDir(path);
        }
        file.delete();
    }

    /**
     * The names of the files in the folder, without their extension.
     */
    public static ArrayList<String> getFileNames(String path) {
        ArrayList<String> names = new ArrayList<>();
        File[] files = path == null ? null : new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    String name = f.getName();
                    // dot > 0 keeps a name that starts with a dot whole. For example, clip.mp4
                    // gives clip and a.b.c gives a.b; sub-folders are skipped.
                    int dot = name.lastIndexOf('.');
                    names.add(dot > 0 ? name.substring(0, dot) : name);
                }
            }
        }
        return names;
    }

    public static boolean copyFile(String srcPath, String destPath) {
        if (srcPath == null || destPath == null || !new File(srcPath).exists()) {
            return false;
        }
        File parent = new File(destPath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes both streams even when the copy fails. An existing destination
        // file is overwritten from its start.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            // The copy moves data in 8 KB chunks until read returns -1 at the end of the file.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Logger.logError(TAG, "copyFile: " + e.getMessage());
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // The bitmap is not recycled, so it stays usable for the caller.
        return saveBitmap(bitmap, path, false);
    }

    /**
     * Writes the bitmap as PNG; recycle frees it afterwards.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle) {
        if (bitmap == null || path == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return true;
        } catch (Exception e) {
            Logger.logError(TAG, "saveBitmap: " + e.getMessage());
            return false;
        } finally {
            // Recycling sits in finally, so a bitmap asked to be freed is freed even when writing
            // failed.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Lets the gallery see the file.
     */
    public static void notifyGallery(String path) {
        // The media scanner broadcast asks the system to index the file so it appears in the
        // gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        MyApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * A finished export is shown in the gallery.
     */
    public static void handleExportedVideo(String path) {
        // A null path or missing file is skipped, so a failed export is never announced to the
        // gallery.
        if (fileExists(path)) {
            notifyGallery(path);
        }
    }
}
