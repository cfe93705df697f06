/*
 * Shows the match event introduction screen by inflating a fixed layout, with no further logic.
 */
package com.zallenia.reee.activity.competition;

import android.os.Bundle;

import com.zallenia.reee.base.BaseActivity;

//赛事信息简介界面
public class CompetitionIntroducedActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492918);
    }
}
