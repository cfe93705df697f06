/*
 * Opens DetailsPlayActivity for a tapped timeline row, passing the page tag, the adapter's current
 * list of posts and the tapped position.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.activity.post.DetailsPlayActivity;

import app.base2.BaseRecyclerAdapter;

public class TimelineItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
  public final TimelineFragment fragment;

  public TimelineItemClickListener(TimelineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(int position, View view, Object itemData) {
    // The whole adapter list is passed, not only the tapped item, together with its index.
    DetailsPlayActivity.launchWithList(fragment.getActivity(), "TimeLineFragmentNew",
        fragment.mAdapter.getDatas(), position);
  }
}
