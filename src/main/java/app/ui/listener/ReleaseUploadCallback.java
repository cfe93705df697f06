/*
 * Completion handler for the first release upload: on success it chains the cover file upload
 * under the cover key with the video token and the task's options, reporting through
 * UploadResultListener; on failure it logs and resets the upload state.
 */
package app.ui.listener;

import android.util.Log;

import com.zallenia.reee.activity.ReleaseActivity;

import com.qiniu.android.http.ResponseInfo;

import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

public class ReleaseUploadCallback implements UpCompletionHandler {
    public final ReleaseUploadTask task;

    public ReleaseUploadCallback(ReleaseUploadTask task) {
        this.task = task;
    }

    @Override
    public void complete(String key, ResponseInfo result, JSONObject response) {
        if (result.isOK()) {
            task.uploader.put(task.coverFile, task.coverKey, ReleaseActivity.getVideoToken(task.activity).getToken(), new UploadResultListener(task), task.callback);
        } else {
            Log.e("ReleaseActivity", "图片上传到七牛失败！");
            ReleaseActivity.resetUploadStateFrom(task.activity, true);
        }
    }
}
