/*
 * Forwards a debounced click on its view to the activity's onClick, the same handling
 * PauseClickListener gives.
 */
package app.post.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.activity.post.DetailsPlayActivity_ViewBinding;

public class PlayClickListener extends DebouncingOnClickListener {

    public final DetailsPlayActivity_ViewBinding binding;
    public final DetailsPlayActivity activity;

    public PlayClickListener(DetailsPlayActivity_ViewBinding binding, DetailsPlayActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * ButterKnife's DebouncingOnClickListener calls doClick only for clicks it does not swallow as
     * rapid repeats.
     */
    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
