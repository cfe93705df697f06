/*
 * Separates video, picture, sticker, filter and special-effect items.
 */
package com.zallenia.reee.VideoEditCore.modle.effectModel;

/**
 * The kind of an effect item.
 */
public enum EffectType {
    EffectType_Video,
    EffectType_Pic,
    EffectType_Sticker,
    EffectType_Filter,
    EffectType_Special_Effect
}
