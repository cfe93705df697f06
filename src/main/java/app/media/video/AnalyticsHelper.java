/*
 * Static file helpers for the editor. They build project folder paths, create, clear and size
 * folders, and copy and rename files. They also list the device's videos and pictures from
 * MediaStore as ReeeFileInfo entries: type 0 for videos, with the duration set, and type 1 for
 * pictures. All of these run on the caller's thread. copyFile reports through FileCallback, while
 * the others return their result directly.
 */
package app.media.video;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jaltetra.videoedit.modle.ReeeFileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.base.EditConstants;

/**
 * File helpers of the editor: project and cache folders, copying and renaming, and the
 * pictures and videos on the device offered for a new project.
 */
public class AnalyticsHelper {

    /**
     * Receives the outcome of copyFile. onFail gets the exception's toString, and onSuccess gets
     * the destination path.
     */
    public interface FileCallback {
        void onFail(String exception);

        void onSuccess(String path);
    }

    /** Folder of one edit project, ending with "/". */
    public static String getProjectDir(String projectId) {
        return EditConstants.projectDir + projectId + File.separator;
    }

    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        // Returns true when the folder already exists or was created. It returns false when the
        // path is a file or mkdirs fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Copies srcPath to destPath on the caller's thread; the callback, when given, hears the
     * destination path or the failure.
     */
    public static void copyFile(Context context, String srcPath, String destPath, FileCallback callback) {
        // FileOutputStream replaces an existing destination but does not create missing parent
        // folders, so that case ends in onFail. Both streams close even on failure.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            if (callback != null) callback.onSuccess(destPath);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onFail(e.toString());
        }
    }

    /** Renames the file at path to newName in the same folder. */
    public static boolean renameFile(String path, String newName) {
        File file = new File(path);
        return file.renameTo(new File(file.getParent(), newName));
    }

    /** Deletes the files in dirPath, and the folder itself when deleteSelf is set. */
    public static void clearDirectory(String dirPath, boolean deleteSelf) {
        File dir = new File(dirPath);
        // listFiles is null for a missing path or a plain file, so nothing is deleted then.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders are always removed entirely, even when deleteSelf is false for
                    // the top folder.
                    clearDirectory(file.getPath(), true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) dir.delete();
    }

    /** Drops the transcoded copies of the fetched videos. */
    public static void resetCache() {
        // Only the contents go; the transcode folder itself stays for later use.
        clearDirectory(EditConstants.ctsTranscodeDir, false);
    }

    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // A plain file or an unreadable folder has no listing, so its own length is returned.
        if (files == null) return file.length();
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /** The videos on the device, newest first (file type 0, duration in milliseconds). */
    public static ArrayList<ReeeFileInfo> queryVideoFiles(Context context) {
        ArrayList<ReeeFileInfo> list = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // A null cursor yields an empty list; try-with-resources skips closing a null resource.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists on disk, are skipped.
                if (path == null || !new File(path).exists()) continue;
                ReeeFileInfo info = new ReeeFileInfo();
                info.setFilePath(path);
                info.setFileType(0);
                info.setDuration(cursor.getLong(1));
                list.add(info);
            }
        }
        return list;
    }

    /** The pictures on the device, newest first (file type 1). */
    public static ArrayList<ReeeFileInfo> queryImageFiles(Context context) {
        ArrayList<ReeeFileInfo> list = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // As with videos, rows without an existing file are left out.
                if (path == null || !new File(path).exists()) continue;
                ReeeFileInfo info = new ReeeFileInfo();
                info.setFilePath(path);
                info.setFileType(1);
                list.add(info);
            }
        }
        return list;
    }
}
