/*
 * Fetches the follow relation for the user of the current post, stores it on that post and
 * refreshes its follow display.
 */
package app.post.details;

import android.util.Log;

import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;

public class RelationFetchTask implements Runnable {

    public final DetailsPlayActivity activity;

    public RelationFetchTask(DetailsPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The position is read once, so the bounds check, the fetch and the update all use the
        // same index even if the current position changes meanwhile.
        int currentPosition = DetailsPlayActivity.getCurrentPosition(activity);
        if (currentPosition >= DetailsPlayActivity.getAdapter(activity).getItemCount()) return;
        Response response = AppModule.getInstance().getHttpServicePlusHttps().getRelation(DetailsPlayActivity.getAdapter(activity).getDatas().get(currentPosition).getUser());
        // Code 0 counts as success. Any other code leaves the post unchanged and logs the response
        // message.
        if (response.code == 0) {
            DetailsPlayActivity.getAdapter(activity).getDatas().get(currentPosition).setFollow(response.body.follow);
            DetailsPlayActivity.refreshFollow(activity, currentPosition);
        } else {
            Log.e(DetailsPlayActivity.getLogTag(activity), "getRelation error ：" + response.message);
        }
    }
}
