/*
 * Shows a report screen where the user picks one of nine fixed reasons, or types free text for the
 * last one, and sends a report for the post id from the launching intent. onCreate inflates one
 * row per reason and gives each row a ReportOptionClickListener. The listener classes read and
 * write this activity's state through the static accessors at the bottom. Submit checks the chosen
 * reason, creates a ReportPresenter, sends the report and records a statistics event.
 * onReportCallback or onPause then releases the presenter.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.VideoItem;
import com.zallenia.reee.statistic.StatProxy;
import com.tencent.qcloud.tim.uikit.R;

import app.binding.StatusBarUtil;
import app.event.CancelEvent;
import app.presenter.ReportPresenter;
import app.presenter.view.ReportView;
import app.ui.listener.ReportKeyboardLayoutListener;
import app.ui.listener.ReportOptionClickListener;
import app.ui.listener.ReportSignatureWatcher;
import app.media.video.ToastUtil2;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity implements View.OnClickListener, ReportView {

    public LinearLayout reasonLayout;
    public EditText signature_edit;
    public View otherInputLayout;
    public ScrollView scrollView;

    /**
     * Written only through setTemp; nothing in this activity reads it.
     */
    public CharSequence temp;
    public String id;
    public VideoItem videoItem;
    public View submitButton;
    public ReportPresenter reportPresenter;

    /**
     * Starts empty, so pressing submit before any option is picked fails the empty check in
     * onClick.
     */
    public String reason = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout listener registered below is given this activity and can reach the ScrollView
        // through getScrollView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  //SOFT_INPUT_ADJUST_RESIZE这个属性表示Activity的主窗口总是会被调整大小
        setContentView(R.layout.activity_report);
        Intent intent = getIntent();
        StatusBarUtil.fitStatusBar(ReportActivity.this, findViewById(R.id.title_bar));
        // id is the post id passed to sendReport; videoItem is used only for the statistics event,
        // and submitReport dereferences it without a null check.
        id = intent.getStringExtra("post_id");
        videoItem = (VideoItem) intent.getSerializableExtra("videoitem");

        // Array order sets row order; the last label is the one onClick compares reason against to
        // require typed text.
        final String [] resons = {"色情低俗","谣言传播","政治敏感","恐怖暴力","内容欺诈","虚假广告","盗用作品","人身攻击","其他"};

        findViewById(R.id.back_layout).setOnClickListener(this);
        submitButton = findViewById(R.id.submit);
        reasonLayout = (LinearLayout) findViewById(R.id.reason_layout);
        otherInputLayout = findViewById(R.id.other_layout);
        // Starts hidden; listener classes can reach it through getOtherInputLayout.
        otherInputLayout.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);
        otherInputLayout.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.rl_root);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ReportKeyboardLayoutListener(this)
        );

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same two arrays are handed to every row listener and filled as the loop runs, so all
        // nine slots are set before any row can be clicked.
        final ImageView[] report_imgs = new ImageView[resons.length];
        final TextView[] TV_Reports = new TextView[resons.length];
        for (int i = 0; i < resons.length; i++) {
            // Inflated with no parent; the params given to addView supply the full width and
            // wrapped height.
            View view = inflater.inflate(R.layout.activity_report_item, null, false);
            reasonLayout.addView(view, params);
            TextView reasonLabel = (TextView) view.findViewById(R.id.item_text);
            ImageView reason_img = (ImageView) view.findViewById(R.id.report_img);
            report_imgs[i] = reason_img;
            TV_Reports[i] = reasonLabel;
            reasonLabel.setText(resons[i]);
            view.setOnClickListener(
                    new ReportOptionClickListener(this,
                            report_imgs,
                            TV_Reports,
                            reason_img,
                            reasonLabel)
            );

        }
        signature_edit = (EditText) findViewById(R.id.signature_edit);
        signature_edit.addTextChangedListener(
                new ReportSignatureWatcher(this)
        );

    }

    /**
     * Pauses and drops the presenter; the null check makes a second call, such as onPause after
     * onReportCallback, do nothing.
     */
    public final void releasePresenter() {
        if (reportPresenter != null) {
            reportPresenter.onPause();
            reportPresenter = null;
        }
    }

    /**
     * Builds a new presenter for each submission; onResume is called before sendReport.
     */
    public final void submitReport() {
        reportPresenter = new ReportPresenter(this);
        reportPresenter.onResume();
        reportPresenter.sendReport(id, reason);

        // record the report event
        ArrayList<String> listAll = new ArrayList<>();
        listAll.add("userPostByActing");
        listAll.add("report");
        listAll.add(videoItem.get_id());
        listAll.add(videoItem.getUser());
        listAll.add(videoItem.getDuration() + "");
        StatProxy.onRecordEvent(listAll);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit:
                // For the last option the typed text replaces reason, so typing "spam" makes
                // reason "spam". A repeat submit then skips this branch and sends the stored text.
                if (reason.equals("其他")) {
                    String otherText = signature_edit.getText().toString();
                    if (TextUtils.isEmpty(otherText)) {
                        ToastUtil2.show(this, "举报不能为空");
                        return;
                    }
                    reason = otherText;
                }
                // Blocks an empty report when no option was picked.
                if (reason == null || TextUtils.isEmpty(reason)) {
                    ToastUtil2.show(this, "举报不能为空");
                    return;
                }
                // Echoes the reason to the user before the report is sent.
                ToastUtil2.show(this, reason);
                submitReport();
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        releasePresenter();
    }

    @Override
    public void onReportCallback(CancelEvent event) {
        if (event.code == 1) {
            ToastUtil2.show(this, "举报成功");
            finish();
        } else {
            ToastUtil2.show(this, event.message);
        }
        releasePresenter();
    }

    // Accessors used by the listener classes.
    public static ScrollView getScrollView(ReportActivity activity) {
        return activity.scrollView;
    }

    public static String getReason(ReportActivity activity) {
        return activity.reason;
    }

    public static View getOtherInputLayout(ReportActivity activity) {
        return activity.otherInputLayout;
    }

    /**
     * Returns the value it stored so a caller can use the assignment as an expression.
     */
    public static String setReason(ReportActivity activity, String reason) {
        activity.reason = reason;
        return reason;
    }

    public static CharSequence setTemp(ReportActivity activity, CharSequence temp) {
        activity.temp = temp;
        return temp;
    }
}
