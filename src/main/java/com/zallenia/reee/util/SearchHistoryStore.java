package com.zallenia.reee.util;

import app.util.SharedPrefs;

/**
 * The app's shared preferences under the name the search and start screens use; getInstance() and
 * the getters and setters are those of SharedPrefs.
 */
public class SearchHistoryStore extends SharedPrefs {

    public static SharedPrefs getPreferences() {
        return getInstance();
    }
}
