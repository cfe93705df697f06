package app.ui.listener;

import com.zallenia.reee.activity.ReleaseActivity;

import e.s.a.e.Z;

import e.s.a.e.da;

import java.io.File;

/**
 * First stage of a two-step upload: the source file goes up with the image token, then
 * ReleaseUploadCallback uploads the cover.
 */
public class ReleaseUploadTask implements Runnable {
    public final ReleaseActivity activity;
    public final Z uploader;
    public final File sourceFile;
    public final String uploadKey;
    public final File coverFile;
    public final String coverKey;
    public final da callback;

    public ReleaseUploadTask(ReleaseActivity activity, Z uploader, File file, String key, File coverFile, String coverKey, da callback) {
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
        // The first upload gets a null callback argument; the task's callback is passed only to
        // the cover upload.
        uploader.a(sourceFile, uploadKey, ReleaseActivity.getImageToken(activity).getToken(), new ReleaseUploadCallback(this), null);
    }
}
