/*
 * Handles drags of a block's left trim button. Each move resizes the block from the left and, for
 * visual types, shifts its left margin by the same amount, never below 0. On release it reports a
 * left-edge trim (0) and a release to the callback, then updates the left margin.
 */
package app.timeline.decorate;

import com.jaltetra.videoedit.View.BaseBarView;
import com.jaltetra.videoedit.View.CutScrollLayout2.TailorMoveButton;

import app.util.TranscodeUploader;
import videoedit.chunk.LayoutParamsUtil;

/** 左侧裁剪按钮移动监听 */
public class LeftTailorMoveListener implements TailorMoveButton.TailorMoveButtonListener {
	public final DecorateBlockView block;

	public LeftTailorMoveListener(DecorateBlockView block) {
		this.block = block;
	}

	@Override
	public void onMove(float dx) {
		int integerDx = (int) dx;
		// The width change is passed negated, and the margin moves only when resizeByDrag returns
		// true.
		if (block.resizeByDrag(-integerDx, true, 0, false)) {
			// for visual box
			if (BaseBarView.isVisualType(block.decorateType)) {
				// 最小左边位置
				int leftBoundary = 0;
				// 新的左边
				int newMargin = block.rootView.getLeft() + integerDx;
				// Example: left 20 and dx -30 give -10, which is clamped to 0.
				newMargin = Math.max(newMargin, leftBoundary);
				LayoutParamsUtil.setRelativeLeftMargin(block.rootView, newMargin);
				block.leftMargin = newMargin;
			}
		}
		// 更新时间
		block.updateKeepTimeText();
		TranscodeUploader.logInfo("leftBtn", dx + "======");
	}

	@Override
	public void onRelease() {
		if (block.callback != null) {
			// 回调裁剪移动
			block.callback.onTailorMoved(block, 0);
			// 回调移动完毕
			block.callback.onBarReleased(block, block.locked);
		}
		// Runs after the callbacks, and also when there is no callback.
		block.updateLeftMargin();
	}

	@Override
	public void onLongPress() {

	}


}
