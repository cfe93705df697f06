/*
 * Shows a pushed message full screen, with its text taken from the intent's "text" extra. initView
 * attaches a separate touch listener to the main area, the fullscreen area, the push panel, the
 * message text and the top bar. The back key is swallowed, so leaving depends on those touch
 * handlers.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

import app.ui.listener.ReeePushTouchListener;
import app.ui.listener.ReeePushDismissTouchListener;
import app.ui.listener.ReeePushTouchBlocker;
import app.ui.listener.ReeePushTouchBlockerTwo;
import app.ui.listener.ReeePushTouchFinisher;
import app.binding.StatusBarUtil;

public class ReeePushActivity extends BaseActivity {
    public TextView messageText;
/**
 * Must run after setContentView, because it looks up views from that layout.
 */
public final void initView() {
    StatusBarUtil.fitStatusBar(this, findViewById(R.id.top_bar));

    findViewById(R.id.main).setOnTouchListener(new ReeePushTouchListener(this));
    findViewById(R.id.fullscreen).setOnTouchListener(new ReeePushDismissTouchListener(this));
    findViewById(R.id.new_push).setOnTouchListener(new ReeePushTouchBlocker(this));
    messageText = (TextView)findViewById(R.id.message);
    messageText.setOnTouchListener(new ReeePushTouchBlockerTwo(this));
    // The intent must carry extras, because getExtras() is dereferenced; a missing "text" key only
    // shows empty text.
    messageText.setText(getIntent().getExtras().getString("text"));
    findViewById(R.id.top_bar).setOnTouchListener(new ReeePushTouchFinisher(this));
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reee_push_layout);
        initView();
    }

    @Override
    public void onBackPressed() {
        // Back key is ignored on this screen
    }
}
