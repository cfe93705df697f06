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
        // Records event type 1 before querying data for the tapped date.
        ChangeDateAndStadium.setPendingEventType(changeDateAndStadium, 1);
        if (ChangeDateAndStadium.getStadiumPlayerListener(changeDateAndStadium) != null)
        {
            // The query uses the cgCode and day of the date item at the clicked position.
            ChangeDateAndStadium.getStadiumPlayerListener(changeDateAndStadium).queryData(
                    ChangeDateAndStadium.getDateAdapter(changeDateAndStadium).getItem(position).getCgCode(),
                    ChangeDateAndStadium.getDateAdapter(changeDateAndStadium).getItem(position).getDay(), false);
        }
    }
}
