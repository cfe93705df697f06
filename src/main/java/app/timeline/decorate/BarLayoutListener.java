/*
 * Runs one-time setup after the decorate block's first global layout. It clears isInit, reports a
 * close and then initialization to the callback, and sets the cover's width to the outer layout's
 * width.
 */
package app.timeline.decorate;

import android.view.ViewTreeObserver;

import videoedit.chunk.LayoutParamsUtil;

// 布局监听
public class BarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	// 装饰条
	public final DecorateBlockView block;

	public BarLayoutListener(DecorateBlockView block) {
		this.block = block;
	}

	@Override
	public void onGlobalLayout() {
		// 只有第一次，isInit
		if (block.isInit) {
			// Cleared before the callbacks run, so every later layout pass skips this block.
			block.isInit = false;
			//回调给宿主
			if (block.callback != null) {
				block.callback.onDecorateClosed(block);
			}
			if (block.callback != null) {
				block.callback.onInitialized();
			}
			// 设置COVER 的宽度
			LayoutParamsUtil.setRelativeWidth(block.viewCover, block.layoutOuter.getWidth());
		}
	}
}
