/*
 * Handles clicks in the game video list. The view's tag gives the adapter position, which is used
 * to fetch the record. The select-game text opens that game's video, and the row view logs a
 * highlights analytics event and then opens detail playback for the record's post.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.fragment.SelectGameFragment;
import com.zallenia.reee.model.GameVideoRecordModel;

import app.util.AnalyticsEvents;

public class SelectGameClickListener implements View.OnClickListener {
  public final SelectGameFragment fragment;

  public SelectGameClickListener(SelectGameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // The tag must hold an Integer position; any other tag fails this cast.
    GameVideoRecordModel videoRecordModel=SelectGameFragment.getGameVideoAdapter(fragment).getItem((Integer) view.getTag());
    if (view.getId() ==R.id.tv_select_game) {
      SelectGameFragment.openGameVideoFor(fragment, videoRecordModel);
    } else if (view.getId() ==R.id.rv_select_game) {
      AnalyticsEvents.onEvent(fragment.getContext(), AnalyticsEvents.matchHighlights);
      DetailsPlayActivity.launchByPostId(fragment.getActivity(), "match", videoRecordModel.getPostId());
    }
  }
}
