/*
 * Full-screen activity for a TRTC video call. onCreate inflates the layout, finds the local and
 * remote video views and the back button, and registers trtcListener on the shared TRTCCloud
 * instance. onBackPressed and the static callExitRoom both end in exitRoom, which leaves the room
 * in TRTCManager first and then in TRTCCloud. The static getters expose the remote view and the
 * TRTCCloud to code that holds the activity.
 */
package com.zallenia.reee.timChat.helper;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zallenia.reee.R;
import com.zallenia.reee.timChat.IMBaseActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

import app.module.common.chat.call.TRTCManager;
import app.module.common.chat.call.TRTCEventListener;
import app.module.common.chat.call.TRTCBackClickListener;
import app.module.common.chat.call.TRTCCallbackManager;
import app.util.TranscodeUploader;

public class TRTCActivity extends IMBaseActivity {
    public static final String TAG = TRTCActivity.class.getSimpleName();


    public TXCloudVideoView   localVideoView;
    public TXCloudVideoView    remoteVideoView;
    public TRTCCloud           trtcCloud;
    public ImageView           backButton;

    /**
     * This is created together with the activity, so the same instance registered in onCreate is
     * the one removed from TRTCCallbackManager in onDestroy.
     */
    public TRTCCloudListener trtcListener = new TRTCEventListener(this);

    public static void callExitRoom(TRTCActivity activity) {
        activity.exitRoom();
    }

    public static TXCloudVideoView getRemoteVideoView(TRTCActivity activity) {
        return activity.remoteVideoView;
    }

    public static TRTCCloud getTrtcCloud(TRTCActivity activity) {
        return activity.trtcCloud;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TranscodeUploader.logInfo(TAG, "onCreate");
        // Title removal has to be requested before setContentView, or Android throws, so it runs
        // ahead of the layout setup below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        super.onCreate(savedInstanceState);

        //fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_trtc);

        localVideoView  = ( findViewById(R.id.tc_video_view_im_master));
        remoteVideoView = ( findViewById(R.id.tc_video_view_im_slave));
        backButton = (  findViewById(R.id.imageview_im_back));


        backButton.setOnClickListener(new TRTCBackClickListener(this));

        // exitRoom calls trtcCloud directly and relies on it being assigned here.
        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        trtcCloud.setListener(trtcListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TRTCCallbackManager.getInstance().removeListener(trtcListener);
    }

    @Override
    public void onBackPressed() {
        // The default super.onBackPressed finishes the activity; the room is exited afterwards in
        // the same call.
        super.onBackPressed();
        TranscodeUploader.logInfo(TAG, "onBackPressed");
        exitRoom();
    }
    /**
     * 从房间中退出
     */
    public final void exitRoom() {
        // Clears TRTCManager's room state before telling the TRTCCloud SDK to exit.
        TRTCManager.getInstance().leaveRoom();
        trtcCloud.exitRoom();
    }
}
