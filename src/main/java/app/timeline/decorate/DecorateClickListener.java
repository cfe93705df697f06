/*
 * Forwards a tap on the decorate block to the callback's onBarClicked, unless the block is already
 * opened or still locked by a long press.
 */
package app.timeline.decorate;

import android.view.View;

public class DecorateClickListener implements View.OnClickListener {
	public final DecorateBlockView block;

	public DecorateClickListener(DecorateBlockView block) {
		this.block = block;
	}

	@Override
	public void onClick(View view) {
		// 如果已经打开
		if (block.opened) {
			return;
		}
		if (block.locked) {
			return;
		}
		// 回调点击
		if (block.callback != null) {
			DecorateActionListener callback = block.callback;
			callback.onBarClicked(block);
		}
	}
}
