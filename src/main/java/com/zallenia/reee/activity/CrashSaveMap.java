/*
 * A string map that starts with one fixed save-type entry and keeps the runnable it was built
 * with.
 */
package com.zallenia.reee.activity;

import app.ui.listener.NoopRunnable;

import java.util.HashMap;

public class CrashSaveMap extends HashMap<String, String> {
    public final NoopRunnable owner;

    public CrashSaveMap(NoopRunnable owner) {
        this.owner = owner;
        put("保存类型", "崩溃保存");
    }
}
