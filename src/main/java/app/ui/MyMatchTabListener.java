/*
 * Switches MyMatchFragment to the tapped match group: it closes the selection dialog, stores the
 * new group id in the fragment and in SharedPrefs under key_selete_my_match, shows the group's
 * name, and reloads with startLoading(0).
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.fragment.MyMatchFragment;
import com.zallenia.reee.model.network.competition.CompetitionTopTabBody;

import app.base2.BaseRecyclerAdapter;
import app.util.SharedPrefs;
import app.util.ViewUtils;

/**
 * OnItemClickListener for the match tab group selector.
 */
public class MyMatchTabListener implements BaseRecyclerAdapter.OnItemClickListener {

    private final MyMatchFragment fragment;

    public MyMatchTabListener(MyMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view, Object object) {
        if (fragment.matchSelectDialog != null) {
            fragment.matchSelectDialog.cancel();
        }
        String previousId = fragment.matchGroupId;
        CompetitionTopTabBody.MatchGroupListBean group = ((CompetitionTopTabBody.MatchGroupListBean) object);
        // Tapping the group already selected returns here without a reload; previousId must be
        // non-null, or equals throws.
        if (previousId.equals(group.getId())) return;
        fragment.matchGroupId = group.getId();
        SharedPrefs.getInstance().putString("key_selete_my_match", fragment.matchGroupId);
        ViewUtils.setText(fragment.mTvCurrentMatchName, group.getShowName());
        fragment.startLoading(0);
    }
}
