/*
 * On every global layout pass, including the first, copies the top layout's height into the
 * activity's static sLastState field; before the first layout pass the view's height is still 0.
 */
package app.ui.listener;

import android.view.ViewTreeObserver;

import com.zallenia.reee.activity.LongMediaPlayerCompetitionActivity;

public class CompetitionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LongMediaPlayerCompetitionActivity activity;

    public CompetitionLayoutListener(LongMediaPlayerCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        //是指layout 在布局发生改变时才触发 初始化也会触发 放在这里就是在页面初始化
        LongMediaPlayerCompetitionActivity.sLastState = LongMediaPlayerCompetitionActivity.getTopLay(activity).getHeight();
    }
}
