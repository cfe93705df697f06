/*
 * Receives sticker events by tag: selection, a change to enabled, and a new time range.
 */
package app.videoedit.effect.callbacks;

import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;

public interface EffectStickerListener {
    void onStickerSelected(String tag);

    void onStickerEnabledChanged(String tag, boolean enabled);

    void onStickerRangeChanged(String tag, CMTimeRange timeRange);
}
