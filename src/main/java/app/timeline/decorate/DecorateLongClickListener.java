/*
 * On a long press, vibrates for 10 ms, marks the block locked and firstMove, and reports a real
 * long press with the block's tag to the callback.
 */
package app.timeline.decorate;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

public class DecorateLongClickListener implements View.OnLongClickListener {
	public final DecorateBlockView block;

	public DecorateLongClickListener(DecorateBlockView block) {
		this.block = block;
	}

	@Override
	public boolean onLongClick(View view) {
		// 震动
		Vibrator vibrator = (Vibrator) block.context
				.getContext()
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(10L);
		block.locked = true;
		block.firstMove = true;
		if (block.callback != null) {
			DecorateActionListener callback = block.callback;
			callback.onBarLongPressed(block, true, block.tag);
		}
		// Returning false leaves the event unconsumed. The locked flag is what makes
		// DecorateClickListener ignore the tap that follows.
		return false;
	}
}
