/*
 * Opens the detail player for a tapped video. It passes the activity's log tag, the adapter's
 * whole data list and the tapped position, so the player can move through the full list; the
 * clicked view and item are ignored.
 */
package app.competition.listeners;

import android.view.View;

import app.base2.BaseRecyclerAdapter;

import com.zallenia.reee.activity.competition.GreatVideoActivity;
import com.zallenia.reee.activity.post.DetailsPlayActivity;

public class GreatVideoItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final GreatVideoActivity activity;

    public GreatVideoItemClickListener(GreatVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view, Object item) {
        DetailsPlayActivity.launchWithList(activity, activity.getLogTag(),
                activity.getTimeLineAdapter().getDatas(), position);
    }
}
