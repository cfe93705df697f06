/*
 * One listener shared by all history tags. Each tag must be a FrameLayout whose first child is a
 * TextView, or the casts throw ClassCastException.
 */
package app.ui.listener;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallenia.reee.activity.SearchActivity;

/**
 * A tapped history tag searches again for its keyword, the text of the tag's first child.
 */
public class SearchTagClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView item = (TextView) ((FrameLayout) v).getChildAt(0);
        // The keyword goes to the activity's static search entry, the same path a typed search
        // would take there.
        SearchActivity.searchFor(activity, item.getText().toString());
    }
}
