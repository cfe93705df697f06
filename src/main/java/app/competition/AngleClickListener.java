/*
 * A click highlights the row, then compares it with the previously stored index. Clicking the
 * already selected angle closes the layout, and any other starts playback. Only afterwards is the
 * new index stored, since storing it first would make every comparison match.
 */
package app.competition;

import android.view.View;

import app.base2.BaseRecyclerAdapter;

import com.zallenia.reee.view.competition.MoreAngleLayout;

public class AngleClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final MoreAngleLayout moreAngleLayout;

    public AngleClickListener(MoreAngleLayout moreAngleLayout) {
        this.moreAngleLayout = moreAngleLayout;
    }

    @Override
    public void onItemClick(int position, View view, Object data) {
        MoreAngleLayout.getAngleAdapter(this.moreAngleLayout).setSelectedPosition(position);
        if (MoreAngleLayout.getSelectedIndex(this.moreAngleLayout) == position) {
            MoreAngleLayout.closeFrom(this.moreAngleLayout);
        } else {
            MoreAngleLayout.playFrom(this.moreAngleLayout);
        }
        MoreAngleLayout.setSelectedIndex(this.moreAngleLayout,position);
    }
}
