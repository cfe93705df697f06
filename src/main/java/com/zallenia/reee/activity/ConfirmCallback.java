/*
 * One-method callback reporting whether a confirmed action succeeded.
 */
package com.zallenia.reee.activity;

/**
 * Tells the owner of an edit mode whether the confirmed action went through.
 */
public interface ConfirmCallback {
    void onConfirm(boolean ok);
}
