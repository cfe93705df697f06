/*
 * Delivers a competition list response to a MatchEventDialog by running every UI change on the
 * dialog's empty-tip view through post, which queues it on the UI thread. A usable list is
 * appended to the dialog and shows the wheel; a null response, null body, null list, empty list or
 * error shows the empty tip instead.
 */
package app.dorrolix.dialog;

import android.util.Log;
import android.view.View;

import com.zallenia.reee.model.competition.CompetitionInfo;
import com.zallenia.reee.model.network.CompetitionResponse;

import app.util.ViewUtils;

import rx.Subscriber;

public class CompetitionListSubscriber extends Subscriber<CompetitionResponse> {
    public final MatchEventDialog dialog;

    public CompetitionListSubscriber(MatchEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(CompetitionResponse response) {
        MatchEventDialog.getEmptyTip(dialog).post(() -> {
            boolean invalid = response == null || response.body == null || response.body.matchEventList == null;
            if (!invalid) {
                // For the TEAM event type, an extra entry with a fixed label is put at index 0
                // before appending.
                if ("TEAM".equals(dialog.getEventType())) {
                    response.body.matchEventList.add(0, new CompetitionInfo("全部赛事"));
                }
                MatchEventDialog.appendMatchEvents(dialog, response.body.matchEventList);
            }
            // When invalid is true, the || stops evaluation before response.body is read, so a
            // null response cannot throw here.
            boolean empty = invalid || response.body.matchEventList.isEmpty();
            ViewUtils.setVisibility(MatchEventDialog.getWheelView(dialog), empty ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(MatchEventDialog.getEmptyTip(dialog), empty ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onError(Throwable e) {
        Log.e("DorroLixListDialog", "ModifyVideoStatus Error!", e);
        MatchEventDialog.getEmptyTip(dialog).post(() -> {
            ViewUtils.setVisibility(MatchEventDialog.getWheelView(dialog), View.GONE);
            ViewUtils.setVisibility(MatchEventDialog.getEmptyTip(dialog), View.VISIBLE);
        });
    }

    @Override
    public void onCompleted() {
    }
}
