/*
 * Receives the apply-detail response on a background thread and passes it to the dialog, which
 * posts its own UI work; on error it logs and hides the user grid.
 */
package app.dorrolix.dialog;

import android.util.Log;
import android.view.View;

import com.zallenia.reee.model.network.DorroLixResponse;

import rx.Subscriber;

public class ApplyDetailSubscriber extends Subscriber<DorroLixResponse> {

    private final ApplyUsersDialog dialog;

    public ApplyDetailSubscriber(ApplyUsersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(DorroLixResponse dorroLixResponse) {
        dialog.bindApplyResponse(dorroLixResponse);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("CityListDialog", "ModifyVideoStatus Error!", e);
        // onError arrives off the UI thread, so the visibility change is posted to the grid's
        // thread.
        ApplyUsersDialog.getUserGrid(dialog).post(() -> ApplyUsersDialog.getUserGrid(dialog).setVisibility(View.GONE));
    }

    @Override
    public void onCompleted() {

    }
}
