/*
 * Drives playback as the user pages through the activity's post list. The paging callbacks read
 * and write positions shared on the activity: current, old and last, along with the toast
 * timestamps. A page leaving view is paused and its added commend count committed, while a page
 * arriving is refreshed and played. The first layout plays the current page, and swipes past
 * either end show a throttled toast.
 */
package app.post.details;

import android.util.Log;
import android.widget.Toast;

import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.adapter.DetailsPlayAdapter;

import app.util.TranscodeUploader;
import e.u.a.w.paging.PagerLayoutListener;

public class PlayPagerListener implements PagerLayoutListener {

    public final DetailsPlayActivity activity;

    public PlayPagerListener(DetailsPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected2(int dy) {
        //判断是第一个还是最后一个界面
        boolean isTop = DetailsPlayActivity.getCurrentPosition(activity) == 0 && dy < 0;
        // The list is at its end when the last item is fully visible and dy is positive.
        boolean isBottom = DetailsPlayActivity.getLayoutManager(activity).findLastCompletelyVisibleItemPosition()
                == DetailsPlayActivity.getAdapter(activity).getItemCount() - 1 && dy > 0;
        if (isTop) {
            // Toasts are throttled to one per second for each end. After a top toast at t=5000 ms,
            // a swipe at t=5600 gives 600 < 1000 and returns. That return also skips the bottom
            // check below.
            if (System.currentTimeMillis() - DetailsPlayActivity.getLastTopToastTime(activity) < 1000) {
                return;
            }
            DetailsPlayActivity.setLastTopToastTime(activity, System.currentTimeMillis());
            Toast.makeText(activity, "到头啦，看看别的吧", Toast.LENGTH_SHORT).show();
        }

        // No bottom toast is shown while the activity reports it is loading more.
        if (isBottom && !DetailsPlayActivity.isLoadingMore(activity)) {
            if (System.currentTimeMillis() - DetailsPlayActivity.getLastBottomToastTime(activity) < 1000) {
                return;
            }
            DetailsPlayActivity.setLastBottomToastTime(activity, System.currentTimeMillis());
            Toast.makeText(activity, "到底啦，看看别的吧", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNoPageAvailable() {
        TranscodeUploader.logError(DetailsPlayActivity.getLogTag(activity), "OnPagerListener---onInitComplete--");
        try {
            // Records the current position as the last one and plays its row if it is laid out,
            // then refreshes and updates the activity's current post. Any failure is only logged.
            DetailsPlayActivity.setLastPosition(activity, DetailsPlayActivity.getCurrentPosition(activity));
            if (DetailsPlayActivity.getLayoutManager(activity).findViewByPosition(DetailsPlayActivity.getCurrentPosition(activity)) != null) {
                if (activity.mRvPostList.getChildViewHolder(DetailsPlayActivity.getLayoutManager(activity).findViewByPosition(DetailsPlayActivity.getCurrentPosition(activity))) != null) {
                    ((DetailsPlayAdapter.DetailsPlayAdapterHolder) activity.mRvPostList.getChildViewHolder(DetailsPlayActivity.getLayoutManager(activity).findViewByPosition(DetailsPlayActivity.getCurrentPosition(activity)))).play();
                }
            }
            DetailsPlayActivity.refreshCurrentPost(activity);
            DetailsPlayActivity.updateCurrentPost(activity);
        } catch (Exception e) {
            Log.e(DetailsPlayActivity.getLogTag(activity), "initRecyclerView_" + e.getMessage());
        }
    }


    @Override
    public void onPageChanged(boolean isNext, int position) {
        // position is the page being left, and it is stored as the last position before anything
        // else.
        DetailsPlayActivity.setLastPosition(activity, position);
        TranscodeUploader.logError(DetailsPlayActivity.getLogTag(activity), "OnPagerListener---onPageRelease--" + position + "-----" + isNext);
        // The comment view is dismissed on every page change, even when the row's holder is gone.
        DetailsPlayActivity.getCommentView(activity).dismiss();
        // Pausing and committing the row's added commend count happen only while its holder still
        // exists; otherwise only a log line is written.
        if (activity.mRvPostList.findViewHolderForAdapterPosition(position) != null) {
            DetailsPlayAdapter.DetailsPlayAdapterHolder mViewHolder = (DetailsPlayAdapter.DetailsPlayAdapterHolder) activity.mRvPostList.findViewHolderForAdapterPosition(position);
            DetailsPlayActivity.onPageReleased(activity, position);
            mViewHolder.pause();
            DetailsPlayActivity.commitCommendCount(activity, DetailsPlayActivity.getAdapter(activity).getDatas().get(position).getId(), DetailsPlayActivity.getAdapter(activity).getDatas().get(position).getAddCommendCount());
        } else {
            TranscodeUploader.logError(DetailsPlayActivity.getLogTag(activity), "onPageRelease() position=" + position);
        }

    }


    @Override
    public void onPageScrolled(int position, boolean isNext) {
        TranscodeUploader.logError(DetailsPlayActivity.getLogTag(activity), "OnPagerListener---onPageSelected--" + position + "-----" + isNext);
        // When moving forward with the last item fully visible, the current position is pinned to
        // the last index. With 10 items, a reported position of 8 becomes 9.
        int lastPosition = DetailsPlayActivity.getLayoutManager(activity).findLastCompletelyVisibleItemPosition();
        if (isNext && lastPosition == DetailsPlayActivity.getAdapter(activity).getItemCount() - 1) {
            DetailsPlayActivity.setCurrentPosition(activity, DetailsPlayActivity.getAdapter(activity).getItemCount() - 1);
        } else {
            DetailsPlayActivity.setCurrentPosition(activity, position);
        }

        TranscodeUploader.logInfo(DetailsPlayActivity.getLogTag(activity), "OnPagerListener---onPageSelected--currentPosition=" + DetailsPlayActivity.getCurrentPosition(activity) + "-----oldPosition=" + DetailsPlayActivity.getOldPosition(activity));
        // Repeated callbacks for the same page stop here, so a page already playing is not
        // refreshed or restarted.
        if (DetailsPlayActivity.getCurrentPosition(activity) == DetailsPlayActivity.getOldPosition(activity)) {
            return;
        }
        // oldPosition is updated before the holder check, so a page whose holder is missing is not
        // retried on a later callback for it.
        DetailsPlayActivity.setOldPosition(activity, DetailsPlayActivity.getCurrentPosition(activity));

        if (activity.mRvPostList.findViewHolderForAdapterPosition(DetailsPlayActivity.getCurrentPosition(activity)) != null) {
            // After refreshing and updating the current post, it loads commend users with the
            // holder passed as both receiver and argument, then starts play.
            DetailsPlayActivity.refreshCurrentPost(activity);
            DetailsPlayActivity.updateCurrentPost(activity);
            DetailsPlayAdapter.DetailsPlayAdapterHolder mViewHolder = (DetailsPlayAdapter.DetailsPlayAdapterHolder) activity.mRvPostList.findViewHolderForAdapterPosition(DetailsPlayActivity.getCurrentPosition(activity));
            mViewHolder.loadCommendUsers(DetailsPlayActivity.getCurrentPosition(activity), (DetailsPlayAdapter.DetailsPlayAdapterHolder) activity.mRvPostList.findViewHolderForAdapterPosition(DetailsPlayActivity.getCurrentPosition(activity)));
            ((DetailsPlayAdapter.DetailsPlayAdapterHolder) activity.mRvPostList.findViewHolderForAdapterPosition(DetailsPlayActivity.getCurrentPosition(activity))).play();
        } else {
            TranscodeUploader.logError(DetailsPlayActivity.getLogTag(activity), "onPageSelected() position=" + DetailsPlayActivity.getCurrentPosition(activity));
        }
    }
}
