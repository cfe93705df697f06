/*
 * Dialog that lists recording-plan times as text. The constructor copies the given plans. onCreate
 * inflates the layout, lets ButterKnife fill the five TextView fields, gathers them in timeViews
 * and then shows each plan's text. A single plan uses the first view, while several plans use the
 * other four in order. Tapping the root view closes the dialog through CloseClickListener.
 */
package com.zallenia.reee.widget.reeeDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.zallenia.reee.R;

import com.zallenia.reee.model.RecordingPlan;

import app.playback.watch.CloseClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecordingTimeListDialog extends Dialog {
    public TextView mvJustOneTime;
    public TextView mTvFirstTime;
    public TextView mvSecondTime;
    public TextView mTvThreeTime;
    public TextView mTvFourTime;

    //日志标签
    public String Tag = "RecordingTimeListDialog";

    public List<RecordingPlan> recordingPlan;

    public ArrayList<TextView> timeViews;

    public RecordingTimeListDialog(Context context,List<RecordingPlan> recordingPlanList) {
        super(context);

        // The field has no initializer, so a fresh list is always made here, and the copy keeps
        // later changes to the caller's list out.
        if (recordingPlan == null) recordingPlan = new ArrayList<>();
        recordingPlan.clear();

        if(recordingPlanList != null){
            recordingPlan.addAll(recordingPlanList);
        }

    }
    public final void updateTimeViews() {
        // With no plans, the views keep the visibility set in the layout.
        if (recordingPlan.isEmpty()) return;
        for (TextView view : timeViews) {
            view.setVisibility(View.GONE);
        }
        //判断是否只有一个时间
        boolean hasOneTime = (recordingPlan.size() == 1);
        if (hasOneTime)
            bindPlan(recordingPlan.get(0), timeViews.get(0));
        else {
            // Plan i goes to view i + 1, so at most four plans are shown and any beyond that are
            // dropped.
            for (int i = 0; i < recordingPlan.size(); i++) {
                if (i + 1 >= timeViews.size()) break;
                bindPlan(recordingPlan.get(i), timeViews.get(i + 1));
            }
        }
    }

    public final void bindPlan(RecordingPlan time, TextView tv) {
        // A null plan, empty text or null view leaves the view hidden by the earlier GONE pass.
        if (time != null && !TextUtils.isEmpty(time.getRecoderPlanStr()) && tv != null) {
            tv.setText(time.getRecoderPlanStr());
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after ButterKnife.bind, or the list would hold null fields. The list order decides
     * which plan lands in which view.
     */
    public final void initView(){
        //dialog 点击关闭
        findViewById(R.id.mrl_dialog).setOnClickListener(new CloseClickListener(this));
        //here we set timeViews.
        if (timeViews == null) timeViews = new ArrayList<>();
        timeViews.clear();
        timeViews.add(mvJustOneTime);
        timeViews.add(mTvFirstTime);
        timeViews.add(mvSecondTime);
        timeViews.add(mTvThreeTime);
        timeViews.add(mTvFourTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrl_dialog);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        initView();
        updateTimeViews();

    }
    @Override
    public void show() {
        super.show();

        // Clears the window's default background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }
}
