/*
 * Closes the caption editor: it releases the chunk editor's player, then returns result code 36
 * with an empty Intent and finishes the activity.
 */
package app.ui.listener;

import android.content.Intent;

import com.zallenia.reee.activity.AddCaptionActivity;

public class AddCaptionFinishRunnable implements Runnable{
    public final AddCaptionActivity activity;

    public AddCaptionFinishRunnable(AddCaptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddCaptionActivity.getChunkEditor(activity).player.release();
        // 返回数据给组件
        Intent intent = new Intent();
        activity.setResult(36, intent);
        activity.finish();
    }
}
