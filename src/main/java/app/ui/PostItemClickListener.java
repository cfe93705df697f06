package app.ui;

import android.view.View;

import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.model.PostBean;

import app.base2.BaseRecyclerAdapter;

import java.util.ArrayList;

// Tap handler for the post list: separate recommend entries (type 2) from real
// posts, then launch the player on the post's index among the real posts.
public class PostItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final TimelineFragment2 fragment;

    public PostItemClickListener(TimelineFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view, Object o) {
        // Read before the loop; the match below is by id, not by position, because the list passed
        // on leaves out type 2 entries other than the tapped one.
        PostBean currentPost = fragment.mAdapter.getItem(position);

        ArrayList<PostBean> postList = new ArrayList<>();
        // index counts real posts seen; selectIndex stays 0 if no id matches.
        int index = -1, selectIndex = 0;
        for (PostBean postBean : fragment.mAdapter.getDatas()) {
            if (postBean.getRecommendType() == 2 && !postBean.getId().equals(currentPost.getId())) {
                continue;
            }
            postList.add(postBean);
            index++;
            if (postBean.getId().equals(currentPost.getId())) {
                // Example: with items [post, recommend, post] a tap on index 2 gives selectIndex = 1.
                selectIndex = index;
            }
        }
        DetailsPlayActivity.launchWithList(fragment.getActivity(), "BallParkDynamicFragment", postList, selectIndex);
    }
}
