/*
 * Item click handler for the list backed by dateAdapter: sets pending event type 1 and, if a
 * listener is set, asks it to query data for the clicked item's code and day, with false as the
 * last flag.
 */
package app.ui.widget;

import android.view.View;

import com.zallenia.reee.view.ChangeDateAndStadium;

import app.base2.BaseRecyclerAdapter;

/**
 * 选择比赛时间
 */

public class StadiumSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final ChangeDateAndStadium changeDateAndStadium;

    public StadiumSelectListener(ChangeDateAndStadium stadium)
    {
        changeDateAndStadium = stadium;
    }

    @Override
    public void onItemClick(int position, View view, Object item)
    {
        changeDateAndStadium.pendingEventType = 1;
        if (changeDateAndStadium.stadiumPlayerListener != null)
        {
            changeDateAndStadium.stadiumPlayerListener.queryData(
                    changeDateAndStadium.dateAdapter.getItem(position).getCgCode(),
                    changeDateAndStadium.dateAdapter.getItem(position).getDay(), false);
        }
    }
}
