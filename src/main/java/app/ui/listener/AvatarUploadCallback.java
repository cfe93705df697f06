package app.ui.listener;

import com.zallenia.reee.activity.EditUserInfoActivity;

import app.util.ToastUtil2;
import e.s.a.d.c_2;
import e.s.a.e.N;

import org.json.JSONObject;

/**
 * On a successful avatar upload the user info is submitted; on failure only a toast is shown.
 */
public class AvatarUploadCallback implements N {
    public final EditUserInfoActivity activity;

    public AvatarUploadCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String s, c_2 result, JSONObject jsonObject) {
        if(result.Jga()){
            EditUserInfoActivity.submitUserInfoOf(activity);
        }else{
            ToastUtil2.show(activity, "头像上传失败！");
        }
    }
}
