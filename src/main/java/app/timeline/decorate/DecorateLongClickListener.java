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
		Vibrator vibrator = (Vibrator) DecorateBlockView.getProgressView(block)
				.getContext()
				.getSystemService(Context.VIBRATOR_SERVICE);
		// The device vibrates for 10 ms. The bar is then locked and marked for its first move, so
		// the drag that follows moves the bar instead of clicking it.
		vibrator.vibrate(10L);
		DecorateBlockView.setLocked(block, true);
		DecorateBlockView.setFirstMove(block, true);
		if (DecorateBlockView.getCallback(block) != null) {
			DecorateActionListener callback = DecorateBlockView.getCallback(block);
			callback.onBarLongPressed(block, true, DecorateBlockView.getTagString(block));
		}
		// Returns false so the long press does not consume the event.
		return false;
	}
}
