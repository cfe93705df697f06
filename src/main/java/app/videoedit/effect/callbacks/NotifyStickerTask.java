/*
 * Tells the layout's sticker listener, if one is set, that the layout's sticker tag was enabled or
 * disabled; the flag is fixed when the task is created.
 */
package app.videoedit.effect.callbacks;

import com.jaltetra.videoedit.View.CutScrollLayout.VideoEffectOperationLayout;

public class NotifyStickerTask implements Runnable {
    public final VideoEffectOperationLayout layout;
    public final boolean enabled;

    public NotifyStickerTask(VideoEffectOperationLayout layout, boolean enabled) {
        this.layout = layout;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (VideoEffectOperationLayout.getListener(layout) != null) {
            VideoEffectOperationLayout.getListener(layout).onStickerEnabledChanged(layout.getStickerTag(), enabled);
        }
    }
}
