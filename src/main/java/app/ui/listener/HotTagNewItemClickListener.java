/*
 * Opens the detail player for a tapped post with the label "TimeLine". It passes the adapter's
 * whole data list plus the tapped position rather than the item alone; the clicked data object is
 * not used.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.HotTagNewActivity;
import com.zallenia.reee.activity.post.DetailsPlayActivity;

import app.base2.BaseRecyclerAdapter;

public class HotTagNewItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final HotTagNewActivity activity;

    public HotTagNewItemClickListener(HotTagNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view, Object data) {
        DetailsPlayActivity.launchWithList(activity, "TimeLine", activity.mAdapter.getDatas(),position);
    }
}
