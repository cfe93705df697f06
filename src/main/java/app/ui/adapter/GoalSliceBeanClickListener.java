/*
 * Click handler that one GoalSliceBeanAdapter bind creates for one row, holding that row's
 * position and bean.
 */
package app.ui.adapter;

import android.view.View;

import com.zallenia.reee.model.network.ResponseBody;

public class GoalSliceBeanClickListener implements View.OnClickListener {
  public final GoalSliceBeanAdapter adapter;

  public final int position;

  public final ResponseBody.VideoListBean.GoalSliceVideoListBean bean;

  public GoalSliceBeanClickListener(
      GoalSliceBeanAdapter adapter, int position, ResponseBody.VideoListBean.GoalSliceVideoListBean bean) {
    this.adapter = adapter;
    this.position = position;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    // The adapter's listener is read at click time, so a listener set after binding still receives
    // the click. With no listener set, the click is ignored.
    GoalSliceBeanAdapter.OnGoalSliceBeanClickListener listener = adapter.listener;
    if (listener != null) {
      listener.onItemClick(view, position, bean);
    }
  }
}
