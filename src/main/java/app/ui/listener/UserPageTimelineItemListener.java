/*
 * An item click listener on the user page adapter. It builds a filtered copy of the adapter's data
 * and launches the details player with that list, the tapped post's index in it, and the user
 * page's simple class name.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.UserPageActivity;
import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.model.PostBean;

import app.base2.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Opens the tapped post in the details player, with the user's real posts as the list to page
 * through.
 */
public class UserPageTimelineItemListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final UserPageActivity activity;

    public UserPageTimelineItemListener(UserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view, Object o) {
        PostBean currentPost = activity.mAdapter.getItem(position);

        ArrayList<PostBean> postList = new ArrayList<>();
        // Recommendations (type 2) other than the tapped post are left out, so the tapped post is found again by id.
        int index = -1, selectIndex = 0;
        for (PostBean postBean : activity.mAdapter.getDatas()) {
            if (postBean.getRecommendType() == 2 && !postBean.getId().equals(currentPost.getId())) {
                continue;
            }
            postList.add(postBean);
            // index counts only the kept posts, so selectIndex is the tapped post's place in
            // postList, not in the adapter. For example, data [A, R, B] with R of type 2 and B
            // tapped gives postList [A, B] and selectIndex 1.
            index++;
            if (postBean.getId().equals(currentPost.getId())) {
                selectIndex = index;
            }
        }
        DetailsPlayActivity.launchWithList(activity, UserPageActivity.class.getSimpleName(), postList, selectIndex);
    }
}
