/*
 * Pull-to-refresh handler for the course list. A pull is allowed only when the content is at its
 * top, and a refresh reruns the activity's initData, the same load as on first start.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.ChooseCourseActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pulling down asks for the course list again, located as on first load.
 */
public class ChooseCourseRefreshHandler implements PtrHandler {
    public final ChooseCourseActivity activity;

    public ChooseCourseRefreshHandler(ChooseCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.initData();
    }
}
