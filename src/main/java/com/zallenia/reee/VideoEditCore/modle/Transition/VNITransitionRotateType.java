/*
 * A rotate transition turns either left or right.
 */
package com.zallenia.reee.VideoEditCore.modle.Transition;

/**
 * Direction of a rotate transition.
 */
public enum VNITransitionRotateType {
    VNITransitionRotateTypeLeft,
    VNITransitionRotateTypeRight
}
