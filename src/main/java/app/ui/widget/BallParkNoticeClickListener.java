/*
 * Click handler on the stadium action sheet that closes the sheet and opens the notice screen for
 * the sheet's stadium id.
 */
package app.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.activity.dorroLix.BallParkNoticeActivity;

/**
 * 球场公告
 */

public class BallParkNoticeClickListener implements View.OnClickListener {
    public final StadiumActionSheet stadiumActionSheet;

    public BallParkNoticeClickListener(StadiumActionSheet sheet)
    {
        stadiumActionSheet = sheet;
    }

    @Override
    public void onClick(View v)
    {
        // With no stadium id set (null or empty) the click does nothing and the sheet stays open.
        if (TextUtils.isEmpty(StadiumActionSheet.getStadiumId(stadiumActionSheet)))
            return;
        stadiumActionSheet.dismiss();
        BallParkNoticeActivity.getInstance(stadiumActionSheet.getContext(), StadiumActionSheet.getStadiumId(stadiumActionSheet));
    }
}
