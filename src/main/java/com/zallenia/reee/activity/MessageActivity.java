/*
 * Shows three unread counters read from SharedPrefs and opens the matching list on tap. Each tap
 * zeroes that counter before starting the list. onResume reads all three again, so the screen
 * shows the cleared value on return. When the three stored counts add up to zero, a broadcast
 * tells listeners to hide the message dot.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

import app.binding.StatusBarUtil;
import app.util.SharedPrefs;

/**
 * 消息: comments, likes and system messages, each with the new count PollingService stored
 * ("comment", "commend", "msgsystem"). Opening a list clears its count; once all are cleared the
 * message dot is hidden.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    public TextView tvCommentCount;
    public TextView tvZanCount;
    public TextView tvSystemCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("消息");

        findViewById(R.id.comment_layout).setOnClickListener(this);
        findViewById(R.id.zan_layout).setOnClickListener(this);
        findViewById(R.id.system_layout).setOnClickListener(this);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        tvZanCount = (TextView) findViewById(R.id.tv_zan_count);
        tvSystemCount = (TextView) findViewById(R.id.tv_system_count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are read on every resume, not only in onCreate, so values written while another
        // screen was in front show up here.
        showCount(tvCommentCount, "comment");
        showCount(tvZanCount, "commend");
        showCount(tvSystemCount, "msgsystem");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.comment_layout:
                // Clearing before starting the list means the badge is already zero when onResume
                // runs on return.
                clearCount("comment");
                startActivity(new Intent(this, CommentActivity.class).putExtra("which", "comment"));
                break;
            case R.id.zan_layout:
                clearCount("commend");
                startActivity(new Intent(this, CommentActivity.class).putExtra("which", "zan"));
                break;
            case R.id.system_layout:
                clearCount("msgsystem");
                startActivity(new Intent(this, SystemNewsActivity.class));
                break;
        }
    }

    /**
     * A count of zero or less hides the badge; the text is set either way.
     */
    public final void showCount(TextView countView, String key) {
        int count = SharedPrefs.getInstance().getInt(key);
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countView.setText(String.valueOf(count));
    }

    public final void clearCount(String key) {
        SharedPrefs.getInstance().putInt(key, 0);
        // The sum is taken after the write, so the key just cleared counts as 0. For example,
        // comment 0, commend 2 and msgsystem 0 give 2 and no broadcast, while all zeros sends it.
        int sumvalue = SharedPrefs.getInstance().getInt("comment")
                + SharedPrefs.getInstance().getInt("commend")
                + SharedPrefs.getInstance().getInt("msgsystem");
        if (sumvalue <= 0) {
            Intent intent = new Intent();
            intent.setAction("cn.zallenia.reee.MESSAGE");
            intent.putExtra("isshowmsg", 10085);
            sendBroadcast(intent);      //发送广播，隐藏红点
        }
    }
}
