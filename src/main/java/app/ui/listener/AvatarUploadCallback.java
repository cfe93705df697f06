/*
 * Upload completion handler for the avatar: a successful response moves on to submitting the user
 * info, and any failure shows a toast instead.
 */
package app.ui.listener;

import com.zallenia.reee.activity.EditUserInfoActivity;

import app.media.video.ToastUtil2;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

public class AvatarUploadCallback implements UpCompletionHandler {
    public final EditUserInfoActivity activity;

    public AvatarUploadCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String s, ResponseInfo result, JSONObject jsonObject) {
        // The key and the response JSON are not read; only the response status decides the
        // outcome.
        if(result.isOK()){
            EditUserInfoActivity.submitUserInfoOf(activity);
        }else{
            ToastUtil2.show(activity, "头像上传失败！");
        }
    }
}
