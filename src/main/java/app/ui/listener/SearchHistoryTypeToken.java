/*
 * Subclassing TypeToken keeps ArrayList<String> in the superclass signature, where Gson reads it
 * back through getType, so the stored history parses as a list of strings.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;
import com.zallenia.reee.activity.SearchActivity;

import java.util.ArrayList;

/**
 * Gson type of the stored search history, a list of keywords.
 */
public class SearchHistoryTypeToken extends TypeToken<ArrayList<String>> {
    public final SearchActivity activity;

    public SearchHistoryTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
