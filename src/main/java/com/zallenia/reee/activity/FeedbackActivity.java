/*
 * Shows the user's feedback list under a fixed header and opens the suggestion screen from a
 * button. Each time the screen resumes, refreshFeedbackList replaces the presenter with a new one
 * and requests the list. onFeedBackListLoaded releases that presenter, refills mDatas in place and
 * tells the adapter to redraw. onPause also releases the presenter, so no presenter is kept while
 * the screen is paused.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.FeedBackItem;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.adapter.FeedbackAdapter;
import app.event.FeedbackEvent;
import app.presenter.FeedbackListPresenter;
import app.presenter.view.FeedbackListView;
import app.util.TranscodeUploader;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

import java.util.ArrayList;

/**
 * 功能：意见反馈
 */
public class FeedbackActivity extends BaseActivity implements FeedbackListView, View.OnClickListener {

    public View suggestionButton;
    public ListView listView;
    public FeedbackAdapter adapter;
    /**
     * Handed to the adapter at construction and later refilled in place, never reassigned.
     */
    public ArrayList<FeedBackItem> mDatas = new ArrayList<>();
    public FeedbackListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.root_layout));

        //返回
        findViewById(R.id.back_layout).setOnClickListener(this);
        //标题
        TextView feedback_tv = (TextView) findViewById(R.id.title_tv);
        feedback_tv.setText(getResources().getString(R.string.feedback_title));
        //添加要求
        suggestionButton = findViewById(R.id.suggestion_btn);
        suggestionButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.hot_chat_prize_lv);
        adapter = new FeedbackAdapter(this, mDatas);

        // The header is inflated without a parent and added before setAdapter, the order ListView
        // requires on older platform versions.
        View header = LayoutInflater.from(this).inflate(R.layout.item_feedback_hot, null);
        TextView feedbackTV = (TextView) header.findViewById(R.id.content_tv);
        feedbackTV.setText(R.string.feedback_hot);
        View divider = header.findViewById(R.id.divider);
        // The header's divider is hidden because it heads the list.
        divider.setVisibility(View.GONE);
        listView.addHeaderView(header);

        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;

            case R.id.suggestion_btn:
                startActivity(new Intent(this, UserSuggestionActivity.class));
                break;

            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

        // The list is requested again on every resume, including when returning from the
        // suggestion screen.
        refreshFeedbackList();
    }

    @Override
    public void onFeedBackListLoaded(FeedbackEvent event) {
        // The presenter is released before the result is checked, so both success and failure end
        // with no presenter held.
        releasePresenter();

        // A code of 1 means success on this screen; on any other code the old list stays and the
        // message is shown.
        if (event.code == 1) {
            TranscodeUploader.logInfo("===", "onFeedBackListLoaded=" + event.getFeedbackList());
            mDatas.clear();
            mDatas.addAll(event.getFeedbackList());
            adapter.notifyDataSetChanged();

            scrollToBottom();
        } else
            ToastUtil2.show(this, event.message);

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        releasePresenter();
    }

    public final void scrollToBottom() {
        int count = adapter.getCount();
        // The selection only moves when the adapter holds at least one item.
        if (count > 0) {
            listView.setSelection(130);
        }
    }

    /**
     * Can be called any number of times; after the first call the presenter is null and the call
     * does nothing.
     */
    public final void releasePresenter() {
        if (presenter != null) {
            presenter.onPause();
            presenter = null;
        }
    }

    public final void refreshFeedbackList() {
        // Any earlier presenter is paused before the new one is made, so at most one is held at a
        // time.
        releasePresenter();
        presenter = new FeedbackListPresenter(this);
        presenter.onResume();
        presenter.loadFeedbackList();
    }

}
