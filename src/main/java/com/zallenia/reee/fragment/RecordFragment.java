/*
 * Abstract pull-to-refresh fragment that holds the record screen's views, which
 * RecordFragment_ViewBinding fills and clears. onViewClick is the single entry that every bound
 * click listener routes to.
 */
package com.zallenia.reee.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.view.AdapterView.ZpLinearLayout;

import app.ui.BasePtrFragment;
import app.presenter.view.HomePageView;

@Deprecated
public abstract class RecordFragment extends BasePtrFragment implements HomePageView {

    public ImageView iv_choose_course;
    public TextView tv_change_court;
    public TextView tv_course_context;
    public View iv_black;
    public ZpLinearLayout mRecordContentLayout;

    /**
     * Every click routed here does nothing.
     */
    public void onViewClick(View view) {
        // 此入口已不可用
    }
}
