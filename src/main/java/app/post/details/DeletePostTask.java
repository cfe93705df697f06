/*
 * Completes a post deletion on the details screen and reports the result in a toast. On success it
 * pauses and removes the post's row, closes the action dialog and broadcasts the deleted id on
 * EventBus. It closes the activity once no posts remain and resets play state later through
 * ResumeLastItemTask.
 */
package app.post.details;

import android.util.Log;

import com.jaltetra.videoedit.modle.FindHomeCourtBussEvent;
import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.adapter.DetailsPlayAdapter;
import com.zallenia.reee.model.PostBean;

import de.greenrobot.event.EventBus;

import app.media.video.ToastUtil2;
import app.event.MessageEvent;

public class DeletePostTask implements Runnable {

    public final DetailsPlayActivity activity;
    public final boolean deleteSucceeded;
    public final PostBean post;

    public DeletePostTask(DetailsPlayActivity activity, boolean deleteSucceeded, PostBean post) {
        this.activity = activity;
        this.deleteSucceeded = deleteSucceeded;
        this.post = post;
    }

    @Override
    public void run() {
        ToastUtil2.show(activity, deleteSucceeded ? "删除成功！" : "删除失败");
        if (deleteSucceeded) {
            int currentPos = -1;
            // Linear search by id: the first match wins, and -1 remains when the post is not in
            // the list.
            for (int i = 0; i < DetailsPlayActivity.getAdapter(activity).getDatas().size(); i++) {
                if (DetailsPlayActivity.getAdapter(activity).getDatas().get(i).getId().equals(post.getId())) {
                    currentPos = i;
                    break;
                }
            }
            try {
                // When no holder is found, for example at -1, the cast or pause throws and is
                // logged, and the removal still goes on.
                DetailsPlayAdapter.DetailsPlayAdapterHolder mViewHolder = (DetailsPlayAdapter.DetailsPlayAdapterHolder) activity.mRvPostList.findViewHolderForAdapterPosition(currentPos);
                mViewHolder.pause();
            } catch (Exception e) {
                Log.e(DetailsPlayActivity.getLogTag(activity), "Pause Video Error！" + e.getMessage());
            }
            if (currentPos > -1) {
                DetailsPlayActivity.getAdapter(activity).notifyItemRemoved(currentPos);
                DetailsPlayActivity.getAdapter(activity).getDatas().remove(currentPos);
            }
            DetailsPlayActivity.getActionDialog(activity).dismiss();
            // The same id goes out as both a MessageEvent and a FindHomeCourtBussEvent, so
            // subscribers of either event type receive it.
            EventBus.getDefault().post(MessageEvent.getDeletePostMessage(post.getId()));
            EventBus.getDefault().post(FindHomeCourtBussEvent.getDeletePostMessage(post.getId()));
            if (DetailsPlayActivity.getAdapter(activity).getDatas().isEmpty()) {
                // finish() does not end this method, so the delayed task below is still posted.
                activity.finish();
            }
            try {
                // The reset runs 200 ms later through the list view's message queue instead of
                // immediately.
                activity.mRvPostList.postDelayed(new ResumeLastItemTask(this), 200);
            } catch (Exception e) {
                Log.e(DetailsPlayActivity.getLogTag(activity), "Play Video Error！" + e.getMessage());
            }
        }
    }
}
