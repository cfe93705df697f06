/*
 * A zoom transition goes either in or out.
 */
package com.zallenia.reee.VideoEditCore.modle.Transition;

/**
 * Direction of a zoom transition.
 */
public enum VNITransitionZoomType {
    VNITransitionZoomTypeIn,
    VNITransitionZoomTypeOut
}
