/*
 * Handles taps on the recommend list. A type 2 item routes by name to a video details page with
 * its instruct video id. Any other item opens DetailsPlayActivity with a list of every non-type-2
 * item, in adapter order, and the tapped item's index within that filtered list.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.model.PostBean;

import app.base2.BaseRecyclerAdapter;

import router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecommendItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final RecommendFragment recommendFragment;

    public RecommendItemClickListener(RecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    public void onItemClick(int position, View view, Object o) {
        if (RecommendFragment.mAdapter.getItem(position)
                .getRecommendType() == 2) {
            Map<String, Object> map = new HashMap();
            map.put("videoId", RecommendFragment.mAdapter.getItem(position).getInstructVideoId());
            Router.getInstance()
                    .getNavigator()
                    .navigate(this.recommendFragment.getContext(), "videoDetailsPage", map, 0, null);
            return;
        }
        PostBean postBean = RecommendFragment.mAdapter.getItem(position);
        // index counts only kept items, so selectIndex is a position in list, not in the adapter.
        // Example: adapter types [2, 1, 1] with the third item tapped give a two-item list and
        // selectIndex 1. If ids repeat, the last match wins.
        int index = -1;
        int selectIndex = 0;
        ArrayList<PostBean> list = new ArrayList();
        for (PostBean data : RecommendFragment.mAdapter.getDatas()) {
            if (data.getRecommendType() != 2) {
                index++;
                list.add(data);
                if (data.getId()
                        .equals(postBean.getId())) {
                    selectIndex = index;
                }
            }
        }
        DetailsPlayActivity.launchWithList(this.recommendFragment.getActivity(), "RecommendFragmentNew", list, selectIndex);
    }
}
