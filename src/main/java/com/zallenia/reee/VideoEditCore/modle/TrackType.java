/*
 * The five video roles come first, from TrackType_Video_Main to TrackType_Video_Transition,
 * followed by the four audio roles.
 */
package com.zallenia.reee.VideoEditCore.modle;

/**
 * The role of a track in a composition.
 */
public enum TrackType {
    TrackType_Video_Main,
    TrackType_Video_Second,
    TrackType_Video_Mask,
    TrackType_Video_Mask_Ext,
    TrackType_Video_Transition,
    TrackType_Main_Audio,
    TrackType_Audio_BackGround,
    TrackType_Audio_BackGround_Daemon,
    TrackType_Audio_Recoder
}
