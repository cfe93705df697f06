/*
 * Hosts a single ranking fragment for a match event and lets the user switch events through a
 * picker dialog. The event id and name come from the intent. Picking an event passes its id to the
 * existing fragment and retitles the screen, without creating a new fragment. The fragment is
 * saved under the fixed key "MyMatchFragment" and fetched back on recreation, so the same instance
 * is reattached.
 */
package com.zallenia.reee.activity.competition;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.updatesdk.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.fragment.competition.CompetitionRankingFragment;
import com.zallenia.reee.model.competition.CompetitionInfo;

import app.util.ViewUtils;
import app.dorrolix.dialog.MatchEventDialog;

/*
    赛事数据排名详情页
 */
public class CompetitionRankingActivity extends BaseActivity implements MatchEventDialog.OnEventSelectedListener {
    public String matchEventId;
    public String matchEventName;
    public TextView mTvCompetitionName;
    /**
     * Saved and restored under the key "MyMatchFragment".
     */
    public CompetitionRankingFragment rankingFragment;

    public MatchEventDialog matchPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492919);

        processViewByIdAlt(2131298224);
        setFullScreen(true);

        //返回
        findViewById(2131296421).setOnClickListener(v -> finish());

        mTvCompetitionName = findViewById(2131298345);

        matchEventId = getIntent().getStringExtra("matchEventId");
        matchEventName = getIntent().getStringExtra("matchEventName");

        // The dialog is created once per activity and shown again on each tap of the picker
        // control.
        matchPicker = new MatchEventDialog(this);
        matchPicker.setOnEventSelectedListener(this);
        findViewById(2131296541).setOnClickListener(v -> matchPicker.show());

        ViewUtils.setText(mTvCompetitionName, matchEventName);
        initFragment(savedInstanceState);
    }

    public final void initFragment(Bundle savedInstanceState) {
        // On recreation, the saved fragment is fetched instead of building a second one. It keeps
        // its own arguments, so the intent's event id is applied only to a newly created fragment.
        if (savedInstanceState != null) {
            rankingFragment = (CompetitionRankingFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MyMatchFragment");
        }else {
            rankingFragment = new CompetitionRankingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("matchEventId", matchEventId);
            rankingFragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever the container held before adding the ranking fragment.
        transaction.replace(R.id.content_layout, rankingFragment);
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with getFragment in initFragment, which uses the same key.
        getSupportFragmentManager().putFragment(outState, "MyMatchFragment", rankingFragment);
    }

    @Override
    public void onEventSelected(CompetitionInfo info) {
        // A null selection changes nothing: the title and the fragment stay as they were.
        if (info == null)return;
        if (rankingFragment != null){
            // The fragment takes the event's id, while the title shows its display name.
            rankingFragment.setMatchEventId(info.getId());
        }
        ViewUtils.setText(mTvCompetitionName, info.getDisplayName());
    }
}
