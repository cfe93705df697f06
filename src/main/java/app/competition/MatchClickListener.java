/*
 * A click highlights the row and, when a player listener is set, asks it to query data for the
 * clicked item's id. It then hides the layout. Without a listener the click only highlights and
 * hides.
 */
package app.competition;

import android.view.View;

import app.base2.BaseRecyclerAdapter;

import com.zallenia.reee.view.competition.SwitchMatchLayout;

public class MatchClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final SwitchMatchLayout switchMatchLayout;

    public MatchClickListener(SwitchMatchLayout switchMatchLayout) {
        this.switchMatchLayout = switchMatchLayout;
    }

    @Override
    public void onItemClick(int position, View view, Object data) {
        SwitchMatchLayout.getMatchAdapter(this.switchMatchLayout).setSelectedPosition(position);
        if(SwitchMatchLayout.getPlayerListener(this.switchMatchLayout) != null) {
            SwitchMatchLayout.getPlayerListener(this.switchMatchLayout).queryData(SwitchMatchLayout.getMatchAdapter(this.switchMatchLayout).getItem(position).getId());
        }
        SwitchMatchLayout.hideFrom(this.switchMatchLayout);
    }
}
