/*
 * Lists no animation, a zoom in or out, and a move in one of four directions; None means no
 * animation is applied.
 */
package com.zallenia.reee.VideoEditCore.modle;

/**
 * The screen animation applied to a chunk.
 */
public enum ChunkScreenActionType {
    ChunkScreenActionType_None,
    ChunkScreenActionType_Zoom_In,
    ChunkScreenActionType_Zoom_Out,
    ChunkScreenActionType_Translate_Up,
    ChunkScreenActionType_Translate_Down,
    ChunkScreenActionType_Translate_Left,
    ChunkScreenActionType_Translate_Right
}
