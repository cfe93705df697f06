/*
 * Handles taps on the stadium list of ChangeDateAndStadium by setting its pending event type and
 * asking its listener to query the tapped stadium's code with an empty day.
 */
package app.ui.widget;

import android.view.View;

import app.base2.BaseRecyclerAdapter;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.view.ChangeDateAndStadium;

/**
 * 选择球场监听
 */
public class StadiumSelectListener2 implements BaseRecyclerAdapter.OnItemClickListener {

    public final ChangeDateAndStadium dateAndStadium;

    public StadiumSelectListener2( ChangeDateAndStadium dateAndStadium ) {
        this.dateAndStadium = dateAndStadium;
    }

    @Override
    public void onItemClick( int position , View view , Object data) {

        // Set even when no listener is present, so the value stays pending after the tap.
        dateAndStadium.pendingEventType = 0x03;

        if ( dateAndStadium.stadiumPlayerListener != null ) {

            // The data object must be a Stadium, or the cast throws.
            dateAndStadium.stadiumPlayerListener
                    .queryData(
                            ( ( Stadium ) data ).getCode( )
                            , "" , false );
        }

    }
}
