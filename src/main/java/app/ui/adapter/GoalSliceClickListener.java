/*
 * Click handler that one GoalSliceAdapter bind creates for one row, holding that row's position
 * and video.
 */
package app.ui.adapter;

import android.view.View;

import com.zallenia.reee.model.GoalSliceVideo;

public class GoalSliceClickListener implements View.OnClickListener {
  public final GoalSliceAdapter adapter;

  public final int position;

  public final GoalSliceVideo video;

  public GoalSliceClickListener(GoalSliceAdapter adapter, int position,
      GoalSliceVideo video) {
    this.adapter = adapter;
    this.position = position;
    this.video = video;
  }

  @Override
  public void onClick(View view) {
    // The adapter's listener is looked up at click time; if it is null the click does nothing.
    GoalSliceAdapter.OnGoalSliceClickListener listener = adapter.listener;
    if (listener != null) {
      listener.onItemClick(view, position, video);
    }
  }
}
