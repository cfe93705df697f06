/*
 * Handles taps on the date list of ChangeDateView: tapping a new day stores it as the current day
 * and asks the view's listener to query that day's data with the item's cgCode.
 */
package app.ui.widget;

import android.text.TextUtils;
import android.view.View;

import app.base2.BaseRecyclerAdapter;
import com.zallenia.reee.view.ChangeDateView;

/**
 * 选择日期监听
 */
public class DateSelectListener implements BaseRecyclerAdapter.OnItemClickListener {

    public final ChangeDateView    dateView;

    public DateSelectListener( ChangeDateView dateView ) {
        this.dateView = dateView;
    }

    @Override
    public void onItemClick( int position , View view , Object data) {

        // Tapping the day that is already current does nothing, so no repeat query is sent.
        if ( !( TextUtils.isEmpty( dateView.currentDay ) )
                && dateView.currentDay.equals( dateView.dateAdapter.getItem( position ).getDay( ) ) ) {
            return;
        }

        if ( dateView.stadiumPlayerListener != null ) {

            // currentDay changes only when a listener is set, so without one a tap selects
            // nothing.
            dateView.currentDay = dateView.dateAdapter.getItem( position ).getDay( );

            dateView.stadiumPlayerListener.queryData( dateView.dateAdapter.getItem( position ).getCgCode( )
                    , dateView.currentDay
                    , false );
        }

    }
}
