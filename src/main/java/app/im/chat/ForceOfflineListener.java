/*
 * Listens for IM session events. Being forced offline and an expired signature are handled the
 * same way: a toast, then IMBaseActivity.logout.
 */
package app.im.chat;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.timChat.IMBaseActivity;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import app.media.video.ToastUtil2;

/**
 * 切换账号、被踢下线监听：提示用户并退出IM登录
 */
public class ForceOfflineListener extends IMEventListener {
    @Override
    public void onForceOffline() {
        // The application context is used because these events can arrive while no activity is in
        // front.
        ToastUtil2.show(MyApplication.getAppContext(), "您的帐号已在其它终端登录");
        IMBaseActivity.logout(MyApplication.getAppContext(), false);
    }

    @Override
    public void onUserSigExpired() {
        ToastUtil2.show(MyApplication.getAppContext(), "账号已过期，请重新登录");
        IMBaseActivity.logout(MyApplication.getAppContext(), false);
    }
}
