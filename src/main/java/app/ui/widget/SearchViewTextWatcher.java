/*
 * Text watcher that starts a search with the full current text on every change, including
 * deletions down to empty text; the before and after callbacks do nothing.
 */
package app.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallenia.reee.view.SearchView;

/**
 * 用户搜索输入
 */

public class SearchViewTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchViewTextWatcher(SearchView view)
    {
        searchView = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        SearchView.startSearch(searchView, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }
}
