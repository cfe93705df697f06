/*
 * Handles the completion of one comment-image upload and chains the next one. On success it adds
 * the file's URL to the activity's uploaded-URL list, drops the head of the pending list, and
 * either uploads the rest with the same token event or calls onImagesUploaded once nothing is
 * left. On failure the chain stops: loading is dismissed, a toast is shown, and the pending list
 * is left as it was.
 */
package app.ui.listener;

import com.zallenia.reee.activity.SendCommentActivity;

import app.event.UploadTokenEvent;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 评论图片上传回调
 */
public class CommentImageUploadCallback implements UpCompletionHandler {
    public final SendCommentActivity activity;
    public final UploadTokenEvent event;
    public final ArrayList pendingFiles;
    
    public CommentImageUploadCallback(SendCommentActivity activity, UploadTokenEvent event, ArrayList pendingFiles) {
        this.activity = activity;
        this.event = event;
        this.pendingFiles = pendingFiles;
    }
    
    @Override
    public void complete(String key, ResponseInfo status, JSONObject perfInfo) {
        if (status.isOK()) {
            // The URL is the endpoint, File.separator ("/" on Android) and the storage key joined
            // together.
            SendCommentActivity.getUploadedImageUrls(activity).add(event.getEndpoint() + File.separator + key);
            TranscodeUploader.logInfo("===", "图片成功一张=" + event.getEndpoint() + File.separator + key);
        } else {
            // 一张失败：不发评论，由用户重试
            activity.dismissLoading();
            ToastUtil2.show(activity, "上传图片失败");
            return;
        }
        // The pending list shrinks by one for each successful upload, so the chain ends once every
        // file has been uploaded.
        pendingFiles.remove(0);
        if (pendingFiles.size() > 0) {
            SendCommentActivity.uploadImages(activity, event, pendingFiles);
        } else {
            TranscodeUploader.logInfo("===", "图片上传完毕=" + SendCommentActivity.getUploadedImageUrls(activity).toString());
            // 完成
            SendCommentActivity.onImagesUploaded(activity);
        }
    } }
