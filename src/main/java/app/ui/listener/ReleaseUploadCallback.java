package app.ui.listener;

import android.util.Log;

import com.zallenia.reee.activity.ReleaseActivity;

import e.s.a.d.c_2;

import e.s.a.e.N;

import org.json.JSONObject;

/**
 * Second stage of the release upload: runs after the first file finishes and, on success, uploads
 * the cover with the video token.
 */
public class ReleaseUploadCallback implements N {
    public final ReleaseUploadTask task;

    public ReleaseUploadCallback(ReleaseUploadTask task) {
        this.task = task;
    }

    @Override
    public void a(String key, c_2 result, JSONObject response) {
        // On failure the cover is never uploaded and the activity's upload state is reset.
        if (result.Jga()) {
            task.uploader.a(task.coverFile, task.coverKey, ReleaseActivity.getVideoToken(task.activity).getToken(), new UploadResultListener(this), task.callback);
        } else {
            Log.e("ReleaseActivity", "图片上传到七牛失败！");
            ReleaseActivity.resetUploadStateFrom(task.activity, true);
        }
    }
}
