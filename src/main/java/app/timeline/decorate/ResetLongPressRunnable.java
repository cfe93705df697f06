/*
 * Clears the block's locked flag, which the long-click listener sets, so taps reach
 * DecorateClickListener again.
 */
package app.timeline.decorate;

/** 重置长按 */
public class ResetLongPressRunnable implements Runnable {
	public final DecorateBlockView.DragTouchListener listener;

	public ResetLongPressRunnable(DecorateBlockView.DragTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.block.locked = false;
	}
}
