/*
 * Stores the time of each touch-down in the block's pressTime and returns false, so the event
 * still reaches the view's other handlers.
 */
package app.timeline.decorate;

import android.view.MotionEvent;
import android.view.View;

public class TouchDownTimeListener implements View.OnTouchListener {
	public final DecorateBlockView block;

	public TouchDownTimeListener(DecorateBlockView block) {
		this.block = block;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// 记录按下时间
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			block.pressTime = System.currentTimeMillis();
		}
		return false;
	}
}
