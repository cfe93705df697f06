/*
 * Refreshes the stats in one row of the activity's post list. When it runs, it finds the row from
 * a position fixed at construction.
 */
package app.post.details;

import android.util.Log;

import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.adapter.DetailsPlayAdapter;

public class BindHolderTask implements Runnable {

    public final DetailsPlayActivity activity;
    public final int position;

    public BindHolderTask(DetailsPlayActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // findViewByPosition gives null when no row is laid out at that position, and then
            // nothing is refreshed.
            if (DetailsPlayActivity.getLayoutManager(activity).findViewByPosition(position) != null) {
                if (activity.mRvPostList.getChildViewHolder(DetailsPlayActivity.getLayoutManager(activity).findViewByPosition(position)) != null) {

                    ((DetailsPlayAdapter.DetailsPlayAdapterHolder) activity.mRvPostList.getChildViewHolder(DetailsPlayActivity.getLayoutManager(activity).findViewByPosition(position))).refreshStats(position);
                }
            }
        } catch (Exception e) {
            // A failed lookup or a holder that is not a DetailsPlayAdapterHolder is only logged
            // under the activity's tag.
            Log.e(DetailsPlayActivity.getLogTag(activity), "initRecyclerView_" + e.getMessage());
        }
    }
}
