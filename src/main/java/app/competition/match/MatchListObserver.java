/*
 * RxJava subscriber that hands the result of a competition stage-list request back to a ranking
 * fragment, running its work on the UI thread. Each of the three callbacks dismisses the
 * fragment's loading dialog first. An error shows a toast and plays the collapse animation on the
 * selection arrow. A response with code 0 gets an extra first entry and opens the selection popup.
 */
package app.competition.match;

import com.zallenia.reee.fragment.competition.PersonalRankingFragment;
import com.zallenia.reee.model.competition.CompetitionInfo;
import com.zallenia.reee.model.network.CompetitionResponse;

import app.media.video.ToastUtil2;

import rx.Subscriber;

import java.util.ArrayList;

public class MatchListObserver extends Subscriber<CompetitionResponse> {

  public final PersonalRankingFragment fragment;

  public MatchListObserver(PersonalRankingFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onCompleted() {
    fragment.getActivity().runOnUiThread(() -> {
      fragment.dismissDialog();
    });
  }

  @Override public void onError(Throwable e) {
    fragment.getActivity().runOnUiThread(() -> {
      fragment.dismissDialog();
      ToastUtil2.show(fragment.getActivity(), "获取阶段列表失败！");
      // Setting the tag to false and playing the collapse animation together return the arrow to
      // its closed state when no popup will open.
      fragment.mIvSelectMatchArrow.setTag(false);
      fragment.mIvSelectMatchArrow.startAnimation(fragment.mCollapseArrowAnim);
    });
  }

  @Override public void onNext(CompetitionResponse response) {
    fragment.mTvCurrentMatchName.post(() -> {
      fragment.dismissDialog();
      // A non-zero code returns quietly after the dialog is gone: no popup and no toast.
      if (response.code != 0) {
        return;
      }
      // A null list is replaced so the insert at index 0 still works; the popup then holds only
      // the added entry.
      if (response.body.matchEventList == null) {
        response.body.matchEventList = new ArrayList<>();
      }
      // Inserted at index 0 so it is listed first, ahead of the server's entries; this changes the
      // response's own list.
      response.body.matchEventList.add(0, new CompetitionInfo("全部赛事"));
      fragment.showSelectMatchPopup(response.body.matchEventList);
    });
  }
}
