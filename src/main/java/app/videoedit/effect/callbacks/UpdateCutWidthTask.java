/*
 * Resizes the effect layout's right panel to match a scroll offset and then requests a new layout.
 */
package app.videoedit.effect.callbacks;

import android.util.Log;

import com.jaltetra.videoedit.View.CutScrollLayout.VideoEffectOperationLayout;

public class UpdateCutWidthTask implements Runnable {
    public final VideoEffectOperationLayout layout;
    public final int scrollX;

    public UpdateCutWidthTask(VideoEffectOperationLayout layout, int scrollX) {
        this.layout = layout;
        this.scrollX = scrollX;
    }

    @Override
    public void run() {
        // The width works out to scrollX - (leftWidth + padding - screenWidth / 2) + 2 * padding,
        // rounded. Example: scrollX 500, leftWidth 100, padding 20 and screenWidth 1080 give 500 -
        // (100 + 20 - 540) + 40 = 960.
        VideoEffectOperationLayout.getRightPanel(layout).getLayoutParams().width =
                Math.round(scrollX - (VideoEffectOperationLayout.getLeftPanel(layout).getLayoutParams().width
                        + VideoEffectOperationLayout.getPadding(layout) - VideoEffectOperationLayout.getScreenWidth(layout) / 2f)
                        + VideoEffectOperationLayout.getPadding(layout) * 2f);
        // Changing the layout params does not resize the view by itself; requestLayout makes the
        // new width take effect.
        VideoEffectOperationLayout.getRightPanel(layout).requestLayout();
        Log.e("==============>", "updateCutViewWidth_scrollX=" + scrollX + "\t Math.round(mMarginView.getLayoutParams().width + barWidth - screentwidth / 2f)=" + Math.round(VideoEffectOperationLayout.getLeftPanel(layout).getLayoutParams().width + VideoEffectOperationLayout.getPadding(layout) - VideoEffectOperationLayout.getScreenWidth(layout) / 2f) + "\t  mCutLayout.getLayoutParams().width=" + VideoEffectOperationLayout.getRightPanel(layout).getLayoutParams().width);
    }
}
