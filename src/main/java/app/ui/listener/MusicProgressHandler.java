/*
 * Handler that applies download progress messages (what 1, arg1 position, arg2 percent) to the
 * music adapter. It stores the progress on the item at that position and refreshes only that row;
 * other message codes are ignored.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.activity.SetMusicActivity;

/**
 * 音乐下载进度监听器
 */
public class MusicProgressHandler extends Handler {
    public final SetMusicActivity activity;
    
    public MusicProgressHandler(SetMusicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            int position = msg.arg1;
            int progress = msg.arg2;
            
            SetMusicActivity.getMusicAdapter(activity).mDatas.get(position).setProgress(progress);
            SetMusicActivity.getMusicAdapter(activity).refreshItem(position);
        }
    }
}
