/*
 * Only one mode exists, so every input is drawn unrotated.
 */
package com.zallenia.reee.VideoEditCore.GPUImage.Core;

/**
 * How a filter input is turned before it is drawn.
 */
public enum GPUImageRotationMode {
    kGPUImageNoRotation
}
