/*
 * Runs two background loops every five minutes while the service lives. One asks the notice
 * presenter for unread counts; the other broadcasts a live-refresh action while a token is stored.
 * The presenter answers through getPolling, which saves counts to shared preferences, broadcasts
 * what the UI should show and clears the static isFetchingNotice guard so the next poll can run.
 * onDestroy ends both loops through flag and detaches the presenter. The static fields let
 * getNoticeCount be called without a service instance.
 */
package com.zallenia.reee.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zallenia.reee.application.MyApplication;

import app.event.PollingResult;
import app.presenter.NoticePresenter;
import app.presenter.view.PollingView;
import app.user.TokenStore;
import app.util.NetworkUtil;
import app.util.SharedPrefs;
import app.util.TranscodeUploader;

public class PollingService extends Service implements PollingView {
    /**
     * Read by both threads; once onDestroy sets it false, each loop exits after its current sleep.
     */
    public boolean flag = true;
    /**
     * Set when a request is issued and cleared in getPolling, so getNoticeCount leaves at most one
     * request pending.
     */
    public static boolean isFetchingNotice;
    public LiveThread liveThread;
    public NoticeThread noticeThread;
    public static NoticePresenter noticePresenter;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("oncreate()");
        // The service itself is the view the presenter reports results to.
        noticePresenter = new NoticePresenter(this);
        noticePresenter.onResume();

        noticeThread = new NoticeThread();
        // Both threads start together, so the first notice fetch and live broadcast happen at once
        // and then every 300,000 ms.
        noticeThread.start();
        liveThread = new LiveThread();
        liveThread.start();
    }

    @Override
    public void getPolling(PollingResult result) {
        // Only code 1 is processed; any other code just logs the message, and the guard below is
        // still cleared.
        if (result.code == 1) {
            TranscodeUploader.logInfo("===", "轮询----" + result.pollingData.toString());
            int unreadKinds = 0;
            // A nonzero timeline value sends its own broadcast and does not count toward
            // unreadKinds.
            if (result.pollingData.timeLine != 0) {
                Intent intent = new Intent();
                intent.setAction("cn.zallenia.reee.TimeLine");
                intent.putExtra("showView", true);
                getBaseContext().sendBroadcast(intent);
            }

            if (result.pollingData.comment != 0) {
                SharedPrefs.getInstance().putInt("comment", result.pollingData.comment);
                // Counts categories, not messages: comment 3, commend 0, osnew 1 gives 2, enough
                // for one 10086 broadcast. Zero counts are not written, so earlier stored values
                // stay.
                unreadKinds++;
            }
            if (result.pollingData.commend != 0) {
                SharedPrefs.getInstance().putInt("commend", result.pollingData.commend);
                unreadKinds++;
            }
            if (result.pollingData.osnew != 0) {
                SharedPrefs.getInstance()
                        .putInt("msgsystem", result.pollingData.osnew);
                unreadKinds++;
            }
            if (unreadKinds != 0) {
                Intent intent = new Intent();
                intent.setAction("cn.zallenia.reee.MESSAGE");
                intent.putExtra("isshowmsg", 10086);
                getBaseContext().sendBroadcast(intent);
            }
            // 意见反馈
            int feedback = result.pollingData.feedback;
            // 我的粉丝
            int fans = result.pollingData.fans;
            // Feedback and fans share a separate broadcast carrying both counts, sent when either
            // is nonzero.
            if (feedback != 0 || fans != 0) {
                Intent intent = new Intent();
                intent.setAction("cn.zallenia.reee.MESSAGE");
                intent.putExtra("isshowmsg", 10084);
                intent.putExtra("suggestion_count", feedback);
                intent.putExtra("myfans_count", fans);
                getBaseContext().sendBroadcast(intent);
            }
        } else {
            Log.e("PollingService", "PollingService error:" + result.message);
        }

        // Cleared on both outcomes so a failed request does not block later polls.
        isFetchingNotice = false;
    }

    private class NoticeThread extends Thread {
        @Override
        public void run() {
            while (flag) {
                getNoticeCount();
                try {
                    Thread.sleep(300000); // 五分钟轮询一次
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class LiveThread extends Thread {
        @Override
        public void run() {
            while (flag) {
                // Without a token no broadcast is sent, but the loop keeps sleeping and checking.
                if (!TextUtils.isEmpty(TokenStore.getToken())) {
                    Intent intent = new Intent();
                    intent.setAction("cn.zallenia.reee.Live");
                    getBaseContext().sendBroadcast(intent);
                }
                try {
                    Thread.sleep(300000); // 五分钟轮询一次
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Skips when getNetworkMode returns 0, when no token is stored, while a request is pending, or
     * after onDestroy has nulled the presenter.
     */
    public static void getNoticeCount() {
        if (NetworkUtil.getNetworkMode(MyApplication.getAppContext()) == 0) {
            TranscodeUploader.logInfo("PollingService", "no net work！");
            return;
        }
        if (!TextUtils.isEmpty(TokenStore.getToken()) && !isFetchingNotice
                && noticePresenter != null) {
            noticePresenter.getNoticeCount();
            isFetchingNotice = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loops may sleep up to five more minutes before they see this and exit.
        flag = false;
        if (noticePresenter != null) {
            noticePresenter.onPause();
            // Nulling the static presenter makes any later getNoticeCount call do nothing.
            noticePresenter = null;
        }
    }
}
