/*
 * Handles drags of a block's right trim button. Each move resizes the block by the truncated delta
 * without touching its margin. On release it reports a right-edge trim (1) and then a release to
 * the callback.
 */
package app.timeline.decorate;

import com.jaltetra.videoedit.View.CutScrollLayout2.TailorMoveButton;

import app.util.TranscodeUploader;

public class RightTailorMoveListener implements TailorMoveButton.TailorMoveButtonListener {
    public final DecorateBlockView block;

    public RightTailorMoveListener(DecorateBlockView block) {
        this.block = block;
    }

    @Override
    public void onMove(float delta) {
        // The cast truncates toward zero, so a move smaller than one pixel resizes nothing.
        int t = (int) delta;
        block.resizeByDrag(t, false, 0, false);
        // 更新时间
        block.updateKeepTimeText();
        TranscodeUploader.logInfo("rightBtn", delta + "======");
    }

    @Override
    public void onRelease() {

        if (block.callback != null) {
            //回调裁剪移动
            block.callback.onTailorMoved(block, 1);
            //回调移动完毕
            block.callback.onBarReleased(block, block.locked);
        }
    }

    @Override
    public void onLongPress() {

    }

}
