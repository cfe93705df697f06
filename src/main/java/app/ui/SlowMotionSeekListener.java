/*
 * Lets a seek bar set how long the panel's clip runs. Each progress change updates the panel's
 * tip; on release the clip is resized to start at 0 and end at currentTime / 1000 + 2, and message
 * 2033 is sent to the handler.
 */
package app.ui;

import android.os.Message;
import android.widget.SeekBar;

import app.media.video.ToastUtil2;

public class SlowMotionSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TailorVideoPanel panel;
    public String seekBarTag;

    public SlowMotionSeekListener(final TailorVideoPanel panel) {
        this.panel = panel;
        seekBarTag = "SeekBar";
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.updateSeekTip(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Example: currentTime 3000 gives an end of 5.0, and the same value is shown in the toast.
        ToastUtil2.show(panel.context, "最终时间是：" + ((panel.currentTime / 1000f) + 2.0F) + "毫秒");
        //改变 clip 的具体内容
        panel.editCallback.player.resizeChunk(panel.clip, 0, (((panel.currentTime / 1000f)) + 2.0F));
        Message msg = panel.mHandler.obtainMessage(2033);
        panel.mHandler.sendMessage(msg);
    }
}
