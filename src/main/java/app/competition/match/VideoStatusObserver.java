/*
 * Subscriber whose response shows or hides the fragment's personal-info icon. A code of 0 sets the
 * icon VISIBLE or GONE on the UI thread, following the body's show flag. Errors are only logged,
 * and completion does nothing.
 */
package app.competition.match;

import android.util.Log;
import android.view.View;

import com.zallenia.reee.fragment.competition.PersonalRankingFragment;
import com.zallenia.reee.model.network.CompetitionResponse;

import app.util.ViewUtils;

import rx.Subscriber;

public class VideoStatusObserver extends Subscriber<CompetitionResponse>{
  public final PersonalRankingFragment fragment;

  public VideoStatusObserver(PersonalRankingFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onError(Throwable throwable) {

    Log.e("ReeeLog", "ModifyVideoStatus Error!", throwable);
  }

  @Override
  public void onNext(CompetitionResponse competitionResponse) {
    // With a non-zero code the icon keeps its current visibility.
    if (competitionResponse.code != 0) {
      return;
    }
    fragment.getActivity().runOnUiThread(() -> ViewUtils.setVisibility(fragment.mIvPersonalInfo, competitionResponse.body.show ? View.VISIBLE : View.GONE));
  }

}
