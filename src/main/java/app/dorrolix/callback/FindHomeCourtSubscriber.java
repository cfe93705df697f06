/*
 * Applies the home-court query result to FindHomeCourtActivity. A non-empty circle list fills the
 * adapter and swaps the empty tip for the list, all on the UI thread. On error it dismisses the
 * dialog on the UI thread and logs the failure; onCompleted does nothing.
 */
package app.dorrolix.callback;

import android.util.Log;
import android.view.View;

import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity;
import com.zallenia.reee.model.network.DorroLixResponse;

import rx.Subscriber;

public class FindHomeCourtSubscriber extends Subscriber<DorroLixResponse> {

    public final FindHomeCourtActivity activity;

    public FindHomeCourtSubscriber(FindHomeCourtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(DorroLixResponse response) {
        // The response may arrive on a background thread, and Android views may only be changed on
        // the main thread, hence the post.
        activity.runOnUiThread(() -> {
            // A null body or null list skips setData, so the adapter keeps whatever it showed
            // before.
            if (response.body != null && response.body.circleList != null) {
                FindHomeCourtActivity.getAdapter(activity).setData(response.body.circleList);
            }
            // Empty covers a null body, a null list or zero items; an empty list still reaches
            // setData above, then shows the tip and hides the list.
            boolean isEmpty = response.body == null || response.body.circleList == null || response.body.circleList.isEmpty();
            activity.mTvEmptyTip.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            activity.mRvDorroLix.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void onError(Throwable e) {
        activity.runOnUiThread(() -> {
            activity.dismissDialog();
        });
        // Logging runs on the calling thread, outside the posted dialog dismissal.
        Log.e(FindHomeCourtActivity.getTag(activity), "ModifyVideoStatus Error!", e);
    }

    @Override
    public void onCompleted() {

    }
}
