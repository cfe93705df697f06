/*
 * Opens the play-details screen for a tapped row of the newest-posts list, handing over the
 * fragment's activity, a fixed source tag, the static adapter's full data list and the tapped
 * position.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.activity.post.DetailsPlayActivity;

import app.base2.BaseRecyclerAdapter;

public class NewestItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    private final NewestPostFragment fragment;
    public NewestItemClickListener(NewestPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view, Object o) {
        DetailsPlayActivity.launchWithList(
                fragment.getActivity(),
                "NewestFragmentNew",
                NewestPostFragment.mAdapter.getDatas(),
                position
        );
    }
}
