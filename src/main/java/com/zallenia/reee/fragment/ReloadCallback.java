/*
 * Single method with no arguments and no result.
 */
package com.zallenia.reee.fragment;

/**
 * Lets the hot-list page be asked to show its help overlay once its list is there.
 */
public interface ReloadCallback {
    void showHelpOverlay();
}
