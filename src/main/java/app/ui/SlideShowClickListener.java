/*
 * Dispatches a tapped banner slide by its type. Type 1 opens its link in a web view under its
 * title, 2 only shows a notice toast, 3 opens the hot tag screen for the title, and 4 routes to
 * the teaching page with the slide's param id and a fixed source type. Any other type does
 * nothing.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.activity.HotTagNewActivity;
import com.zallenia.reee.model.SlideShow;

import app.base2.BaseRecyclerAdapter;
import app.util.Navigator;
import app.media.video.ToastUtil2;

import router.Router;

import java.util.HashMap;
import java.util.Map;

public class SlideShowClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final RecommendFragment recommendFragment;

    public SlideShowClickListener(RecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    public void onItemClick(int position, View view, Object o) {
        // The slide model is looked up in the position adapter by the tapped position.
        SlideShow model = RecommendFragment.getPositionAdapter(this.recommendFragment)
                .getItem(position);
        switch (model.getType()) {
            case 1:
                Navigator.openWebViewInActivity(recommendFragment.getActivity(), model.getTitle(), model.getLink());
                break;
            case 2:
                ToastUtil2.show(this.recommendFragment.getActivity(), "商品详情请期待！");
                break;
            case 3:
                HotTagNewActivity.start(this.recommendFragment.getActivity(), model.getTitle());
                break;
            case 4:
                Map<String, Object> params = new HashMap();
                // Case 4 reads the id from the clicked object o rather than from model, so o must
                // be the SlideShow for this position; any other object fails the cast.
                params.put("id", ((SlideShow) o).getParamId());
                params.put("sourceType", "specialColumn");
                Router.getInstance()
                        .getNavigator()
                        .navigate(recommendFragment.getContext(), "Teaching", params, 0, null);
                break;
            default:
                break;
        }
    }
}
