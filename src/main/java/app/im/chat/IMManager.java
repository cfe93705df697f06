/*
 * Keeps one shared IM state for the app. setUserSig stores the credentials, and login reads them
 * and records the outcome in loggedIn. joinGroup reports through the callBack field, as login
 * does. refreshConversations reports through the callback passed to it, and startGroupChat
 * launches ChatActivity. SDK answers are delivered through callBack as it stands when the answer
 * arrives, not as it stood when the request was made. So a callback that is replaced or cleared in
 * between misses the result.
 */
package app.im.chat;

import android.content.Context;
import android.content.Intent;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.timChat.ChatActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import app.media.video.ToastUtil2;
import app.util.SharedPrefs;
import app.util.TranscodeUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯云IM管理：登录状态、群聊未读数、加群、打开群聊。
 * The IM SDK signs a user in with the UserSig the backend issues at login (kept by setUserSig);
 * without one the sign-in fails and no IM session opens, and requests that need a session then
 * answer as the SDK does before login: failed, with no conversations.
 */
public class IMManager {
    public static final String TAG = IMManager.class.getSimpleName();

    /**
     * Created lazily by getInstance under the class lock, so every caller shares the same loggedIn
     * flag and callBack.
     */
    private static IMManager instance;

    /**
     * 当前的结果回调，聊天页面打开时是聊天页面，退出聊天时置空
     */
    public IMCallback callBack;
    /**
     * IM会话是否已登录，登录成功后置为true
     */
    public boolean loggedIn;

    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    public void setCallBack(IMCallback callBack) {
        this.callBack = callBack;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 保存后台登录时签发的IM账号和UserSig，供登录IM使用
     */
    public void setUserSig(String userId, String userSig) {
        // login reads these two SharedPrefs keys back, so this must run before login for the
        // sign-in to use the new credentials.
        SharedPrefs.getInstance().putString("im_user_id", userId);
        SharedPrefs.getInstance().putString("im_user_sig", userSig);
    }

    /**
     * 未登录时登录IM，不提示
     */
    public void ensureLoggedIn() {
        // Only the flag is checked, and it changes only inside login's SDK callbacks.
        if (!isLoggedIn()) {
            login(false);
        }
    }

    /**
     * 登录IM，结果交给当前回调；showTip为true时登录失败提示用户
     */
    public void login(boolean showTip) {
        // The id and signature are read from SharedPrefs at the moment of the call. showTip is
        // captured for the failure branch.
        TIMManager.getInstance().login(SharedPrefs.getInstance().getString("im_user_id"),
                SharedPrefs.getInstance().getString("im_user_sig"), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        // 没有有效的UserSig，无法登录IM
                        loggedIn = false;
                        TranscodeUploader.logError(TAG, "IM login failed: " + code + " " + desc);
                        if (showTip) {
                            ToastUtil2.show(MyApplication.getAppContext(), "聊天服务登录失败，请稍后重试");
                        }
                        // callBack may have been cleared, for example when the chat page closed,
                        // so it is checked before each use.
                        if (callBack != null) {
                            callBack.loginCallBack(false);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        loggedIn = true;
                        if (callBack != null) {
                            callBack.loginCallBack(true);
                        }
                    }
                });
    }

    /**
     * 申请加入群聊，结果交给当前回调的onResult
     */
    public void joinGroup(String groupId, String message) {
        // 加群需要已登录的IM会话，未登录时加群失败
        TIMGroupManager.getInstance().applyJoinGroup(groupId, message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                TranscodeUploader.logError(TAG, "joinGroup " + groupId + " failed: " + code + " " + desc);
                if (callBack != null) {
                    callBack.onResult(false);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onResult(true);
                }
            }
        });
    }

    /**
     * 刷新群聊会话的未读数，结果交给callback；未登录的IM会话没有会话列表
     */
    public void refreshConversations(String groupId, IMCallback callback) {
        List<UnreadGroup> groups = new ArrayList<UnreadGroup>();
        // Only group conversations are kept. Each conversation's peer becomes the group id, and
        // its unread count is narrowed from long to int.
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            if (conversation.getType() == TIMConversationType.Group) {
                groups.add(new UnreadGroup(conversation.getPeer(), (int) conversation.getUnreadMessageNum()));
            }
        }
        // The passed callback, not the callBack field, receives the list. The call is synchronous,
        // and an empty list is still delivered.
        if (callback != null) {
            callback.onConversations(groups);
        }
    }

    /**
     * 打开群聊
     *
     * @param group     群会话，id为群ID，title为群名称
     * @param groupId   IM群ID
     * @param stadiumId 球场ID
     * @param circleId  圈子ID
     * @param memberNum 群成员数
     */
    public void startGroupChat(ConversationInfo group, String groupId, String stadiumId, String circleId, int memberNum) {
        Context context = MyApplication.getAppContext();
        Intent intent = new Intent(context, ChatActivity.class);
        // Without a group, no "chatInfo" extra is added; the group id, stadium, circle and member
        // count are always sent.
        if (group != null) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(TIMConversationType.Group);
            chatInfo.setId(group.getId());
            chatInfo.setChatName(group.getTitle());
            intent.putExtra("chatInfo", chatInfo);
        }
        intent.putExtra("stadiumId", stadiumId);
        intent.putExtra("circleId", circleId);
        intent.putExtra("imId", groupId);
        intent.putExtra("memberNumber", memberNum);
        // The activity is started from the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
