/*
 * Hosts the chat screen. It reads the stadium, circle and IM ids and the member count from the
 * launching intent, then passes them, together with the intent's other extras, to a fresh
 * ChatFragment placed in content_frame. onNewIntent repeats the same steps and replaces the
 * fragment. finish tears the chat down through the fragment's exitChat.
 */
package com.zallenia.reee.timChat;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zallenia.reee.R;

import app.util.TranscodeUploader;

import java.util.Set;

public class ChatActivity extends IMBaseActivity {
    public static final String TAG = ChatActivity.class.getSimpleName();

    public ChatFragment chatFragment;
    public String stadiumId;
    public String imId;
    public int memberNumber;
    /**
     * 圈子ID
     */
    public String circleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);

        // These fields must be read before handleIntent, which copies them into the fragment's
        // arguments.
        memberNumber = getIntent().getIntExtra("memberNumber", 0);
        stadiumId = getIntent().getStringExtra("stadiumId");
        circleId = getIntent().getStringExtra("circleId");
        imId = getIntent().getStringExtra("imId");
        handleIntent(getIntent());

    }

    @Override
    public void onNewIntent(Intent intent) {
        TranscodeUploader.logInfo(TAG, "onNewIntent");
        super.onNewIntent(intent);
        memberNumber = intent.getIntExtra("memberNumber", 0);
        stadiumId = intent.getStringExtra("stadiumId");
        circleId = intent.getStringExtra("circleId");
        imId = intent.getStringExtra("imId");
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        TranscodeUploader.logInfo(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void finish() {
        // exitChat clears the IM callback and exits the chat layout. It is skipped if no fragment
        // was ever created because no intent carried extras.
        super.finish();
        if (null != chatFragment) {
            chatFragment.exitChat();
        }
    }

    public final void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        TranscodeUploader.logInfo(TAG, "bundle: " + bundle + " intent: " + intent);
        // With no extras, only the data URI's query parameters are logged and no fragment is
        // created, so chatFragment keeps any earlier value.
        if (bundle == null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null) {
                    for (String key : keys) {
                        String value = uri.getQueryParameter(key);
                        TranscodeUploader.logInfo(TAG, "oppo push scheme url key: " + key + " value: " + value);
                    }
                }
            }
            handleEmptyIntent();
            return;
        }

        // The extras need a serializable "chatInfo", or ChatFragment does not build its chat
        // layout. The four values written here override extras with the same names.
        // commitAllowingStateLoss lets the replacement run even after the activity state was
        // saved, but the change can then be lost on restore.
        chatFragment = new ChatFragment();
        bundle.putString("stadiumId",stadiumId);
        bundle.putString("circleId",circleId);
        bundle.putString("imId",imId);
        bundle.putInt("memberNumber",memberNumber);
        chatFragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, chatFragment).commitAllowingStateLoss();
    }

    public final void handleEmptyIntent() {
    }
}
