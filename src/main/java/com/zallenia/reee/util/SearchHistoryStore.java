/*
 * Lazily creates one shared instance. getInstance is synchronized so two threads cannot each
 * create one, and getPreferences returns that same object.
 */
package com.zallenia.reee.util;

import app.util.SharedPrefs;

/**
 * The app's shared preferences under the name the search and start screens use; the getters and
 * setters are those of SharedPrefs.
 */
public class SearchHistoryStore extends SharedPrefs {

    public static SearchHistoryStore store;

    public static synchronized SearchHistoryStore getInstance() {
        if (store == null) {
            store = new SearchHistoryStore();
        }
        return store;
    }

    public static SearchHistoryStore getPreferences() {
        return getInstance();
    }
}
