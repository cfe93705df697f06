/*
 * Shows one notice in a detail screen: onCreate reads the intent extras and fills the content and
 * date views, and the back button closes the screen. When an int "type" extra is present, the
 * "link" extra replaces the plain "content" text and is shown as a tappable yellow link. onResume
 * and onPause start and end a page-tracking span under the same page name.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.binding.StatusBarUtil;

public class NoticeTextDetailActivity extends BaseActivity implements View.OnClickListener{

    public ImageButton backButton;
    public TextView titleText;
    public TextView rightButton;
    public TextView mContentText;
    public TextView dateText;

    @Override
    public void onClick(View v) {
        // Only the back view is acted on; clicks on the title and the hidden right button reach
        // this switch but match no case.
        switch (v.getId()) {
            case R.id.notice_detail_back_view:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_notice_text);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.base_view));
        backButton = (ImageButton)findViewById(R.id.notice_detail_back_view);
        titleText = (TextView)findViewById(R.id.notice_detail_title);
        rightButton = (TextView)findViewById(R.id.notice_detail_right_view);
        mContentText=(TextView) findViewById(R.id.tv_content);
        dateText=(TextView)findViewById(R.id.detial_time);
        // The right button is hidden, so its click listener never fires while it stays GONE.
        rightButton.setVisibility(View.GONE);
        titleText.setText("消息详情");

        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        //接收数据
        Intent intent=getIntent();
        String content=intent.getStringExtra("content");
        String date=intent.getStringExtra("date");
        // -1 is the "absent" default; any other value, including 0, selects the link branch below.
        int type=intent.getIntExtra("type",-1);
        String link=intent.getStringExtra("link");
        // In the link branch, "content" is ignored and "link" must be present, because
        // link.length() is called on it.
        if (type!=-1){
            SpannableString spannableString=new SpannableString(link);
            // The URLSpan covers the whole text, so a tap anywhere on it opens the link address.
            URLSpan span=new URLSpan(link);
            spannableString.setSpan(span,0,link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW),0,link.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mContentText.setText(spannableString);
            // Without LinkMovementMethod the TextView does not pass taps to the URLSpan, and the
            // link would only look coloured.
            mContentText.setMovementMethod(new LinkMovementMethod());
            dateText.setText(date);
        }else {
            mContentText.setText(content);
            dateText.setText(date);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so that the two calls
        // pair up.
        MobclickAgent.onPageEnd("文字消息详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("文字消息详情");
    }
}
