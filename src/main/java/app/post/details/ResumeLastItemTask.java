/*
 * DeletePostTask posts this after a removal. It finds the last fully visible row and calls
 * updatePlayState(false) on that row's holder.
 */
package app.post.details;

import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.adapter.DetailsPlayAdapter;

public class ResumeLastItemTask implements Runnable {

    public final DeletePostTask deleteTask;

    public ResumeLastItemTask(DeletePostTask task) {
        this.deleteTask = task;
    }

    @Override
    public void run() {
        int lastPos = DetailsPlayActivity.getLayoutManager(deleteTask.activity).findLastCompletelyVisibleItemPosition();
        // A position with no bound holder is skipped instead of cast.
        if (deleteTask.activity.mRvPostList.findViewHolderForAdapterPosition(lastPos) != null) {
            ((DetailsPlayAdapter.DetailsPlayAdapterHolder) deleteTask.activity.mRvPostList.findViewHolderForAdapterPosition(lastPos)).updatePlayState(false);
        }
    }
}
