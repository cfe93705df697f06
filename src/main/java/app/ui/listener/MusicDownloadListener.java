/*
 * Turns progress reports from a music download thread into status changes on the MusicItem and
 * messages to the activity's progress handler. Each message uses what 1, arg1 for the list
 * position and arg2 for the percent, which MusicProgressHandler applies to the matching adapter
 * row.
 */
package app.ui.listener;

import android.os.Message;

import com.zallenia.reee.activity.SetMusicActivity;
import com.zallenia.reee.model.MusicItem;
import com.zallenia.reee.model.MusicStatues;

import app.download.MusicDownloadThread;

/**
 * 音乐下载监听器
 */
public class MusicDownloadListener implements MusicDownloadThread.ProgressListener {
    public final SetMusicActivity activity;
    public final MusicItem musicItem;
    public final int position;
    
    public MusicDownloadListener(SetMusicActivity activity, MusicItem item, int position) {
        this.activity = activity;
        this.musicItem = item;
        this.position = position;
    }
    
    @Override
    public void onProgress(int value) {
        // Each progress report first marks the item Downloading.
        musicItem.setStatues(MusicStatues.Downloading);
        Message msg = SetMusicActivity.getProgressHandler(activity).obtainMessage();
        msg.what = 1;
        msg.arg1 = position;
        msg.arg2 = value;
        // Both branches send the same message and differ only in the status set first. Example:
        // value 100 sets Already_Downloaded, while 57 leaves Downloading.
        if (value >= 100) {
            musicItem.setStatues(MusicStatues.Already_Downloaded);
            SetMusicActivity.getProgressHandler(activity).sendMessage(msg);
        } else {
            SetMusicActivity.getProgressHandler(activity).sendMessage(msg);
        }
    }

    @Override
    public void onFailed() {
        // A failure marks the item Download_faild and reports progress 0 for its row.
        musicItem.setStatues(MusicStatues.Download_faild);
        Message msg = SetMusicActivity.getProgressHandler(activity).obtainMessage();
        msg.what = 1;
        msg.arg1 = position;
        msg.arg2 = 0;
        SetMusicActivity.getProgressHandler(activity).sendMessage(msg);
    }
    
}
