/*
 * Turns a competition response into the short-play activity's match screen. onNext and onError
 * both post their work to the statistics RecyclerView, so views change on the UI thread. Both also
 * call onRequestFinished. On success it stores the match, builds the home and away TeamInfo pair
 * for the statistics adapter, and refreshes the header. It also shows the download and share
 * controls only when there is a post URL, and hides the list when there is nothing to show.
 */
package app.competition.listeners;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.util.ViewUtils;

import com.zallenia.reee.activity.competition.CompetitionDetailPlayShortActivity;
import com.zallenia.reee.model.competition.CompetitionUserStatisticsNew;
import com.zallenia.reee.model.competition.TeamInfo;
import com.zallenia.reee.model.network.CompetitionResponse;

import rx.Subscriber;

import java.util.Arrays;

public class CompetitionDetailPlayShortSubscriber extends Subscriber<CompetitionResponse> {
    public final CompetitionDetailPlayShortActivity activity;

    public CompetitionDetailPlayShortSubscriber(CompetitionDetailPlayShortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(CompetitionResponse response) {
        // View.post queues the block on the main thread, because the subscriber may be called on a
        // worker thread.
        activity.mRvStatisticsData.post(() -> {
            activity.onRequestFinished();
            // A null response, body or match skips all of the filling below but still reaches the
            // visibility step at the end.
            boolean empty = response == null || response.body == null || response.body.match == null;
            if (!empty) {
                CompetitionDetailPlayShortActivity.setMatchInfoOf(activity, response.body.match);
                activity.mMatchBackPlay.setVisibility(response.body.match.isHasMatchVideo() ? View.VISIBLE : View.GONE);
                TeamInfo homeTeamInfo = new TeamInfo();
                homeTeamInfo.setName(response.body.match.getHomeTeamName());
                // This mutates the response's own player list by inserting a blank statistics
                // entry at index 0, so real players shift down by one. A team with 5 players
                // reaches the adapter with 6 entries.
                response.body.match.getHomeTeamPlayers().add(0, new CompetitionUserStatisticsNew());
                homeTeamInfo.setPlayers(response.body.match.getHomeTeamPlayers());

                TeamInfo awayTeamInfo = new TeamInfo();
                awayTeamInfo.setName(response.body.match.getVisitTeamName());
                response.body.match.getVisitTeamPlayers().add(0, new CompetitionUserStatisticsNew());
                awayTeamInfo.setPlayers(response.body.match.getVisitTeamPlayers());
                CompetitionDetailPlayShortActivity.statisticsAdapterOf(activity).setData(Arrays.asList(homeTeamInfo, awayTeamInfo));
                CompetitionDetailPlayShortActivity.refreshHeader(activity);
                CompetitionDetailPlayShortActivity.onMatchLoaded(activity, response);

                // The match is read back from the activity after setMatchInfoOf. A missing match
                // or an empty post URL hides both the download and the share layouts together.
                boolean noUrl = CompetitionDetailPlayShortActivity.matchInfoOf(activity) == null || TextUtils.isEmpty(CompetitionDetailPlayShortActivity.matchInfoOf(activity).getMatchPostUrl());
                activity.mDownImageLayout.setVisibility(noUrl ? View.GONE : View.VISIBLE);
                activity.mShareImageLayout.setVisibility(noUrl ? View.GONE : View.VISIBLE);
            }
            // When the response was not empty, the adapter's count decides; when it was empty,
            // short-circuiting skips the adapter and the list is hidden.
            empty = empty || CompetitionDetailPlayShortActivity.statisticsAdapterOf(activity).getItemCount() == 0;
            ViewUtils.setVisibility(activity.mRvStatisticsData, empty ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void onError(Throwable error) {
        Log.e("DorroLixListDialog", "ModifyVideoStatus Error!", error);
        // On failure the list is hidden, and only after that is the request marked finished;
        // onNext marks it finished first.
        activity.mRvStatisticsData.post(() -> {
            ViewUtils.setVisibility(activity.mRvStatisticsData, View.GONE);
            activity.onRequestFinished();
        });
    }

    @Override
    public void onCompleted() {

    }
}
