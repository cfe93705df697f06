/*
 * Maps a tapped row to its stadium and passes that stadium's id to the activity's
 * lifecycleHelper.changeCourse.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallenia.reee.activity.ChooseCourseActivity;
import com.zallenia.reee.model.CourseListEntity;

import java.util.List;

/**
 * Tapping a stadium asks the server to make it the user's course; the screen closes on success.
 */
public class ChooseCourseItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final ChooseCourseActivity activity;
    /**
     * Held by reference, so the adapter's positions must index this same list; otherwise get
     * throws or picks the wrong stadium.
     */
    public final List<CourseListEntity.StadiumListBean> stadiumList;

    public ChooseCourseItemClickListener(ChooseCourseActivity activity, List<CourseListEntity.StadiumListBean> stadiumList) {
        this.activity = activity;
        this.stadiumList = stadiumList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.lifecycleHelper.changeCourse(stadiumList.get(position).getId());
    }
}
