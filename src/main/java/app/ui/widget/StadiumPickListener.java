/*
 * Item click handler for the stadium list: marks the clicked position as selected in the adapter,
 * sets pending event type 2, then applies the selection on the host view.
 */
package app.ui.widget;

import android.view.View;

import com.zallenia.reee.view.ChangeDateAndStadium;

import app.base2.BaseRecyclerAdapter;

/**
 * 选择球场
 */

public class StadiumPickListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final ChangeDateAndStadium changeDateAndStadium;

    public StadiumPickListener(ChangeDateAndStadium stadium)
    {
        changeDateAndStadium = stadium;
    }

    @Override
    public void onItemClick(int position, View view, Object item)
    {
        changeDateAndStadium.angleAdapter.setSelectedPosition(position);
        changeDateAndStadium.pendingEventType = 2;
        changeDateAndStadium.applySelection();
    }
}
