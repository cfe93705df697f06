/*
 * One-method hook, with no arguments or result, for deleting.
 */
package com.zallenia.reee.activity;

/**
 * Run by MainActivity's delete menu: deletes whatever the current list has selected.
 */
public interface DeleteCallback {
    void delete();
}
