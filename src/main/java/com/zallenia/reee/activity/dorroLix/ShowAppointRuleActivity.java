/*
 * Shows one rule image full screen. It fits the status bar, sets the title, makes back finish the
 * screen and loads the "imgUrl" extra with Glide.
 */
package com.zallenia.reee.activity.dorroLix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

import app.binding.StatusBarUtil;

/**
 * 玩法介绍: shows the rule image of an appointment or a match, its URL passed under "imgUrl".
 */
public class ShowAppointRuleActivity extends BaseActivity {

    public ImageView mIvRule;

    /**
     * The URL travels as the "imgUrl" extra, which onCreate reads.
     */
    public static void getInstance(Context context, String imgUrl) {
        Intent intent = new Intent(context, ShowAppointRuleActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_appoint_rule);
        // Pads the status_bar_fix view so the content sits below the status bar.
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        ((TextView) findViewById(R.id.title)).setText("玩法介绍");
        findViewById(R.id.back_layout).setOnClickListener(view -> finish());

        mIvRule = (ImageView) findViewById(R.id.iv_rule);
        // Glide.with(this) ties the request to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into(mIvRule);
    }
}
