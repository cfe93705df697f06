/*
 * When run on a block that isn't selected, vibrates for 10 ms and enables moving; a selected block
 * is left unchanged.
 */
package app.timeline.decorate;

import android.content.Context;
import android.os.Vibrator;

/** 启动移动装饰块触发震动 */
public class LongPressVibrateRunnable implements Runnable {
	public final DecorateBlockView block;

	public LongPressVibrateRunnable(DecorateBlockView block) {
		this.block = block;
	}

	@Override
	public void run() {
		if (!block.isSelected) {
			// 震动
			Vibrator vibrator = (Vibrator) block.context
					.getContext()
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(10);
			block.moveEnabled = true;
		}
	}
}
