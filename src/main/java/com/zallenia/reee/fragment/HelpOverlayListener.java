/*
 * Single callback with no arguments; the implementer decides how the overlay appears.
 */
package com.zallenia.reee.fragment;

/**
 * Asks the ball park page to show its help overlay.
 */
public interface HelpOverlayListener {
    void show();
}
