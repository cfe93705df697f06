package app.ui;

import android.os.Message;
import android.widget.SeekBar;

import app.util.ToastUtil2;

/**
 * Seek bar that sets the clip end time; the range is resized only when the user lets go.
 */
public class SlowMotionSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TailorVideoPanel panel;
    public String seekBarTag;

    public SlowMotionSeekListener(final TailorVideoPanel panel) {
        this.panel = panel;
        seekBarTag = "SeekBar";
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TailorVideoPanel.updateSeekTip(panel, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ToastUtil2.show(TailorVideoPanel.getContext(panel), "最终时间是：" + ((TailorVideoPanel.getCurrentTime(panel) / 1000f) + 2.0F) + "毫秒");
        //改变 clip 的具体内容
        TailorVideoPanel.getEditorCallback(panel).player.resizeChunk(TailorVideoPanel.getClip(panel), 0, (((TailorVideoPanel.getCurrentTime(panel) / 1000f)) + 2.0F));
        Message msg = TailorVideoPanel.getHandler(panel).obtainMessage(2033);
        TailorVideoPanel.getHandler(panel).sendMessage(msg);
    }
}
