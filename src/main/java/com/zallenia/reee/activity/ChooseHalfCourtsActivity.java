/*
 * Lists the half courts passed in the launching intent as rows, marks the current one, and lets
 * only rows that have a video be tapped. initData reads the extras "allHalfCourts",
 * "currentHalfCourtId" and "resultCode". renderHalfCourts inflates one row per court, tags it with
 * its list index and attaches a single shared ChooseHalfCourtClickListener. That listener receives
 * the activity and reads or updates the list, current id, current position and result code through
 * the static accessors. onPause clears the title background and applies fade transitions.
 */
package com.zallenia.reee.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.HalfCourt;

import app.ui.listener.ChooseHalfCourtClickListener;
import app.binding.StatusBarUtil;

import java.util.ArrayList;

/**
 * 选择半场
 */

public class ChooseHalfCourtsActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;
    public LayoutInflater inflater;
    /**
     * Half courts from the intent, in display order; each row's tag is an index into this list.
     */
    public ArrayList<HalfCourt> halfCourts;
    public String currentHalfCourtId;
    /**
     * Index of the row marked as selected; it stays 0 when no video row matches
     * currentHalfCourtId.
     */
    public int currentPosition;
    public int resultCode;

    //点击监听
    public View.OnClickListener mOnClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_half_court);
        initData();
        initView();
    }

    public final void initData() {
        inflater = LayoutInflater.from(this);
        halfCourts = new ArrayList<>();
        // The empty list created above is replaced here; if the extra is absent,
        // getSerializableExtra returns null and renderHalfCourts draws nothing.
        halfCourts = (ArrayList<HalfCourt>) getIntent().getSerializableExtra("allHalfCourts");
        // The intent must carry extras, since getExtras() is dereferenced directly.
        currentHalfCourtId = getIntent().getExtras().getString("currentHalfCourtId");
        // The result code comes from the caller and is read back through getResultCode.
        resultCode = getIntent().getExtras().getInt("resultCode");
    }

    public final void initView() {
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.activity_title_layout));
        findViewById(R.id.tv_cancel_title).setOnClickListener(this);
        findViewById(R.id.ll_cancel_title).setOnClickListener(this);

        // rootLayout is the title layout itself; onPause makes its background transparent.
        rootLayout = (LinearLayout) findViewById(R.id.activity_title_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        renderHalfCourts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_title:
            case R.id.ll_cancel_title:
                finish();
                break;
            default:
        }
    }

    public final void renderHalfCourts() {
        // With no list there are no rows, and currentPosition stays at its default of 0.
        if (halfCourts == null) return;

        // One listener instance serves every row; rows are told apart by the index stored with
        // setTag.
        mOnClickListener = new ChooseHalfCourtClickListener(this);
        for (int i = 0; i < halfCourts.size(); i++) {
            HalfCourt halfCourt = halfCourts.get(i);

            View halfCourtView = inflater.inflate(R.layout.choose_half_court_item, null);
            TextView HalfCourtName = (TextView) halfCourtView.findViewById(R.id.tv_name);
            ImageView hasSelectedIV = (ImageView) halfCourtView.findViewById(R.id.selected_icon);

            // A court counts as having a video when its video id is neither null nor empty. Rows
            // without one get the theme color and no click listener.
            boolean hasVideo = !(TextUtils.isEmpty(halfCourt.getVideoId()));

            HalfCourtName.setText(halfCourt.getName());
            HalfCourtName.setTextColor(this.getResources().getColor(hasVideo ? R.color.album_text_black_primary : R.color.app_theme));
            halfCourtView.setOnClickListener(hasVideo ? mOnClickListener : null);
            if (hasVideo){
                // On video rows, any status other than 1 shows the record icon.
                if (halfCourt.getStatus() != 1){
                    ((ImageView)halfCourtView.findViewById(R.id.iv_record)).setVisibility(View.VISIBLE);
                }

                // The selection mark is set only on video rows whose id equals the current id
                // passed in by the caller.
                if (halfCourt.get_id().equals(currentHalfCourtId)) {
                    currentPosition = i;
                    hasSelectedIV.setVisibility(View.VISIBLE);
                }
            }

            halfCourtView.setTag(i);
            contentLayout.addView(halfCourtView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The background is cleared before the fade-out so the transition does not show the title
        // color.
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static LinearLayout getContentLayout(ChooseHalfCourtsActivity activity) {
        return activity.contentLayout;
    }

    public static String getCurrentHalfCourtId(ChooseHalfCourtsActivity activity) {
        return activity.currentHalfCourtId;
    }

    public static int getCurrentPosition(ChooseHalfCourtsActivity activity) {
        return activity.currentPosition;
    }

    public static ArrayList<HalfCourt> getHalfCourts(ChooseHalfCourtsActivity activity) {
        return activity.halfCourts;
    }

    public static int getResultCode(ChooseHalfCourtsActivity activity) {
        return activity.resultCode;
    }

    /**
     * These setters let the click listener move the selection without reaching the fields
     * directly.
     */
    public static void setCurrentPosition(ChooseHalfCourtsActivity activity, int currentPosition) {
        activity.currentPosition = currentPosition;
    }

    public static void setCurrentHalfCourtId(ChooseHalfCourtsActivity activity, String currentHalfCourtId) {
        activity.currentHalfCourtId = currentHalfCourtId;
    }
}
