/*
 * Receives callbacks from the Tencent XG push SDK for registration, tags, accounts, attributes,
 * text messages, and notification shows and clicks. Every callback except the two attribute ones
 * only writes a debug line under the tag xg.test, without reading the code or the result objects.
 * The attribute callbacks do nothing.
 */
package com.zallenia.reee.txPush;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MessageReceiver extends XGPushBaseReceiver {
    @Override
    public void onRegisterResult(Context context, int code, XGPushRegisterResult xgPushRegisterResult) {
        Log.d("xg.test", "onRegisterResult ");
    }

    @Override
    public void onUnregisterResult(Context context, int code) {
        Log.d("xg.test", "onUnregisterResult ");
    }

    @Override
    public void onSetTagResult(Context context, int code, String tag) {
        Log.d("xg.test", "onSetTagResult ");
    }

    @Override
    public void onDeleteTagResult(Context context, int code, String tag) {
        Log.d("xg.test", "onDeleteTagResult ");
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Log.d("xg.test", "onTextMessage ");
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Log.d("xg.test", "onNotificationClickedResult ");
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Log.d("xg.test", "onNotificationShowedResult ");
    }

    /**
     * Attribute results are accepted and dropped without logging.
     */
    @Override
    public void onSetAttributeResult(Context context, int code, String attr) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int code, String attr) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int code, String account) {
        Log.d("xg.test", "onDeleteAccountResult ");
    }

    @Override
    public void onSetAccountResult(Context context, int code, String account) {
        Log.d("xg.test", "onSetAccountResult ");
    }
}
