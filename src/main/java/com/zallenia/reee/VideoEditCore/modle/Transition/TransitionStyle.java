/*
 * Maps each transition to a fixed integer id from 0 to 19, numbered in declaration order, and maps
 * an id back to its style through getStyle. The wipe, slide and radial families each come in left,
 * right, up and down.
 */
package com.zallenia.reee.VideoEditCore.modle.Transition;

/**
 * Transition between two chunks. The value is the id kept in resources and drafts.
 */
public enum TransitionStyle {
    VNITransitionTypeNone(0),
    VNITransitionTypeCrossDissolve(1),
    VNITransitionTypeBlackFade(2),
    VNITransitionTypeWhiteFade(3),
    VNITransitionTypeSmoothZoomIn(4),
    VNITransitionTypeSmoothZoomOut(5),
    VNITransitionTypeSmoothRotateLeft(6),
    VNITransitionTypeSmoothRotateRight(7),
    VNITransitionTypeSmoothWipeLeft(8),
    VNITransitionTypeSmoothWipeRight(9),
    VNITransitionTypeSmoothWipeUp(10),
    VNITransitionTypeSmoothWipeDown(11),
    VNITransitionTypeSmoothSlideLeft(12),
    VNITransitionTypeSmoothSlideRight(13),
    VNITransitionTypeSmoothSlideUp(14),
    VNITransitionTypeSmoothSlideDown(15),
    VNITransitionTypeSmoothRadialLeft(16),
    VNITransitionTypeSmoothRadialRight(17),
    VNITransitionTypeSmoothRadialUp(18),
    VNITransitionTypeSmoothRadialDown(19);

    private final int value;

    TransitionStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The style with this id, or null when there is none. */
    public static TransitionStyle getStyle(int value) {
        // A linear scan over all 20 styles; an unknown id such as 20 or -1 gives null, which
        // callers have to handle.
        for (TransitionStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return null;
    }
}
