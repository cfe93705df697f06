/*
 * Starts a download behind a progress dialog and builds file paths on external storage.
 * startDownload shows a dialog that cannot be dismissed and attaches a DownloadProgressHandler to
 * its views. It then queues a DownloadProgress with DownloadService and points DownloadThread's
 * static callback at a DownloadCallbackHandler that wraps the handler, so worker events update
 * that dialog. The path helpers create missing directories on demand and return null when external
 * storage is not mounted.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.view.RoundProgressBar;

import java.io.File;
import java.util.UUID;

public class DownloadUtils {

    /**
     * Static so that DownloadProgressHandler can make it dismissable again. Each startDownload
     * replaces it, so at most one download dialog is tracked.
     */
    public static Dialog dialog;
    // 下载方法
    public static void startDownload(Context context, String url, String videoId, final DownloadThread.DownloadCallback callback) {

        // A null or empty url shows nothing and queues nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A previous dialog is cancelled if it is still showing, then replaced by the new one.
        if(dialog!=null){
            if (dialog.isShowing()){
                dialog.cancel();
            }
            dialog = null;
        }

        dialog = new Dialog(context, R.style.DownloadDialog);
        dialog.setContentView(R.layout.dialog_download_progress);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        RoundProgressBar progressBar = (RoundProgressBar) dialog.findViewById(R.id.progressBar);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.ivStatus);
        TextView statusText = (TextView) dialog.findViewById(R.id.textview);
        // The handler is created with the calling thread's Looper, so startDownload must run on a
        // Looper thread, normally the main thread, for the updates to reach the views.
        DownloadProgressHandler handler = new DownloadProgressHandler(progressBar, imageView, statusText, callback, videoId, url);


        // Produces "QJ" followed by the 32 hex digits of a random UUID with its dashes removed.
        final String quickjumpId = "QJ" + UUID.randomUUID().toString().replace("-", "");
        DownloadProgress progress = new DownloadProgress(
                url,
                quickjumpId,
                videoId);

        // If storage is not mounted, addTask drops the task, but the dialog below is still shown.
        DownloadService.getInstance().addTask(progress);
        // Replaces the callback for all queued tasks, so events from any task go to the handler of
        // the most recent dialog.
        DownloadThread.setCallback(new DownloadCallbackHandler(handler));
        dialog.show();
    }

    // 字体下载路径
    public static String getFontsDir() {
        return getRootSubDir(".Reee/source/.fonts");
    }


    public static String getAdDir() {
        return getRootSubDir(".Reee/source/.ad");
    }


    // 项目目录
    public static String getProjectsDir() {
        // Builds the same kind of path as getRootSubDir(".Reee/projects").
        if (getExternalRootDir() != null) {
            String path = getExternalRootDir() + File.separatorChar + ".Reee/projects";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return path.trim();
        } else {
            return null;
        }
    }

    // 系统相机目录
    public static String getDcimDir() {
        if (isExternalStorageMounted()) {
            // Uses the shared public DCIM folder, not a folder private to the app.
            File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            return f.getAbsolutePath();
        } else {
            return null;
        }
    }


    // 外部存储sdcard根目录
    public static String getExternalRootDir() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return null;
        }
    }

    public static boolean isExternalStorageMounted() {
        // Only a read-write mount counts; a read-only mount is treated as not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }


    // Dcim目录下文件绝对路径
    public static String getDcimFilePath(String fileName) {
        // For example, "clip" becomes <DCIM>/球记/clip, with any whitespace at the ends of the path
        // trimmed. It returns null if the name is null or storage is unmounted.
        if (fileName == null || getDcimDir() == null) {
            return null;
        }
        String path = getDcimDir() + File.separatorChar + "球记";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (path + File.separatorChar + fileName).trim();
    }

    // 获取Root目录子目录的绝对路径
    public static String getRootSubDir(String subDir) {
        if (getExternalRootDir() != null) {
            String path = getExternalRootDir() + File.separatorChar + subDir;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return path.trim();
        } else {
            return null;
        }
    }



    /**
     * 根据下载的url返回文件名
     *
     * @return 对应的文件名
     */
    public static String getFileNameFromUrl(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split("/");
            if (split.length > 1) {
                fileName = split[split.length - 1];
            }
        }
        return fileName;
    }

    /**
     * 根据名称获取字体路径
     */
    public static String getFontFilePath(String fileName) {
        // Storage availability is checked through getDcimDir, while the path is built from the
        // external root. Both return null when storage is not mounted.
        if (fileName == null || getDcimDir() == null) {
            return null;
        }
        String path = getExternalRootDir() + File.separatorChar + ".Reee/source/.fonts";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (path + File.separatorChar + fileName).trim();
    }

    /**
     * 根据名称获取音乐路径
     */
    public static String getMusicFilePath(String fileName) {
        if (fileName == null || getDcimDir() == null) {
            return null;
        }
        String path = getExternalRootDir() + File.separatorChar + ".Reee/source/.Music";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (path + File.separatorChar + fileName).trim();
    }

    /**
     * 根据名称获取视频路径
     */
    public static String getVideoFilePath(String fileName) {
        if (fileName == null || getDcimDir() == null) {
            return null;
        }
        String path = getExternalRootDir() + File.separatorChar + ".Reee/ReeeVideos";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (path + fileName).trim();
    }

    /**
     * 根据名称获取.ad目录下的文件路径
     */
    public static String getAdFilePath(String fileName) {
        if (fileName == null || getDcimDir() == null) {
            return null;
        }
        // DownloadThread uses this path for type 3 tasks exactly as returned, with no extension
        // added.
        String path = getExternalRootDir() + File.separatorChar + ".Reee/source/.ad";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (path + File.separatorChar + fileName).trim();
    }
}
