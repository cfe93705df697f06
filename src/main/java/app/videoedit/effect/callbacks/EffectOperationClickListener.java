/*
 * Handles a click on an effect operation layout by making it editable and then telling the
 * layout's sticker listener, if any, which sticker tag was selected.
 */
package app.videoedit.effect.callbacks;

import android.view.View;

import com.jaltetra.videoedit.View.CutScrollLayout.VideoEffectOperationLayout;

public class EffectOperationClickListener implements View.OnClickListener {
    public final VideoEffectOperationLayout layout;

    public EffectOperationClickListener(VideoEffectOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The layout becomes editable even when no listener is set.
        layout.setEditable(true);
        if (VideoEffectOperationLayout.getListener(layout) != null) {
            VideoEffectOperationLayout.getListener(layout).onStickerSelected(layout.getStickerTag());
        }
    }
}
