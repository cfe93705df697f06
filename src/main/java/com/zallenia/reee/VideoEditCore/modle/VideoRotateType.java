/*
 * Only VideoRotateTypeNone exists, the no-rotation case.
 */
package com.zallenia.reee.VideoEditCore.modle;

/**
 * The rotation applied to a chunk's video.
 */
public enum VideoRotateType {
    VideoRotateTypeNone
}
