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
		if (DecorateBlockView.isOpened(block)) {
			return;
		}
		// Clicks are ignored while the bar is open or locked, and a long press sets the lock.
		if (DecorateBlockView.isLocked(block)) {
			return;
		}
		// 回调点击
		if (DecorateBlockView.getCallback(block) != null) {
			DecorateActionListener callback = DecorateBlockView.getCallback(block);
			callback.onBarClicked(block);
		}
	}
}
