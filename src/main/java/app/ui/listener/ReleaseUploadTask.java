/*
 * Holds the files, keys and options for a two-step release upload. Running it uploads the source
 * file under its key with the image token and no options; ReleaseUploadCallback reads the
 * remaining fields to start the cover upload, so this object stays referenced until then.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ReleaseActivity;

import com.qiniu.android.storage.UploadManager;

import com.qiniu.android.storage.UploadOptions;

import java.io.File;

public class ReleaseUploadTask implements Runnable {
    public final ReleaseActivity activity;
    public final UploadManager uploader;
    public final File sourceFile;
    public final String uploadKey;
    public final File coverFile;
    public final String coverKey;
    public final UploadOptions callback;

    public ReleaseUploadTask(ReleaseActivity activity, UploadManager uploader, File file, String key, File coverFile, String coverKey, UploadOptions callback) {
        this.activity = activity;
        this.uploader = uploader;
        this.sourceFile = file;
        this.uploadKey = key;
        this.coverFile = coverFile;
        this.coverKey = coverKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        uploader.put(sourceFile, uploadKey, ReleaseActivity.getImageToken(activity).getToken(), new ReleaseUploadCallback(this), null);
    }
}
