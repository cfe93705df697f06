/*
 * Shows a match's activity feed by hosting a timeline fragment under a header that shows the match
 * name. onCreate reads the id and name from the intent before building the views and the fragment,
 * since both use them. The fragment is saved under "mFragment" and fetched back on recreation
 * instead of being created again.
 */
package com.zallenia.reee.activity.competition;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.updatesdk.R;
import com.zallenia.reee.base.BaseActivity;

import app.competition.listeners.MathHomeBackListener;
import app.ui.TimelineFragment2;
import app.util.ViewUtils;

//赛事主页动态页面
public class MathHomePageActivityNew extends BaseActivity {

    public String title = "赛事主页动态";
    public String matchId;
    public String matchName;
    public TimelineFragment2 dynamicFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492947);
        // initData has to run first, because initView reads matchName and initFragment reads
        // matchId.
        initData();
        processViewById(2131298223);
        initView();
        initFragment(savedInstanceState);
    }

    public final void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A restored fragment keeps its original arguments; only a new fragment takes matchId
            // from this intent.
            dynamicFragment = (TimelineFragment2) getSupportFragmentManager().getFragment(savedInstanceState, "mFragment");
        }else {
            dynamicFragment = new TimelineFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("id", matchId);
            // The fragment gets the match id under "id" along with a fixed type string.
            bundle.putString("fragment_type", "MatchDynamicFragment");
            dynamicFragment.setArguments(bundle);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace clears the container before adding the feed fragment.
        transaction.replace(R.id.content_layout, dynamicFragment);
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with getFragment in initFragment, which uses the same "mFragment" key.
        getSupportFragmentManager().putFragment(outState, "mFragment", dynamicFragment);
    }

    public final void initData(){
        matchId = getIntent().getStringExtra("id");
        matchName = getIntent().getStringExtra("matchName");
    }

    public final void initView(){
        //返回
        findViewById(com.tencent.qcloud.tim.uikit.R.id.back_layout).setOnClickListener(new MathHomeBackListener(this));
        //title
        ViewUtils.setText((TextView) findViewById(2131298662),title);
        ViewUtils.setText((TextView)findViewById(2131298461), matchName);
    }
}
