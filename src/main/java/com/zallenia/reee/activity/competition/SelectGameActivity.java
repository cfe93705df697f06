/*
 * Deprecated screen that hosts a SelectGameFragment for one period id. The isPlayPage extra
 * changes the screen around the fragment: it swaps the back button for the view 2131297798 and
 * adds an exit animation when the screen finishes. The period id and flag are read before initView
 * and initFragment, because both depend on them. The fragment is saved under "mFragment" and
 * restored on recreation, in the same pattern as the other hosting activities.
 */
package com.zallenia.reee.activity.competition;

import app.competition.listeners.SelectGameBackListener;
import app.competition.listeners.SelectGameCloseListener;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.updatesdk.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.fragment.SelectGameFragment;

import app.util.ViewUtils;

@Deprecated
public class SelectGameActivity extends BaseActivity {
    /**
     * Stays false when the extra is absent, which gives the ordinary back-button layout.
     */
    public boolean isPlayPage = false;
    public String periodId;
    public SelectGameFragment mFragment;
    public String title = "选择比赛";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492932);
        // The view lookups in initView rely on the content view set just above.
        processViewById(2131298223);
        this.periodId = getIntent().getStringExtra("periodId");
        this.isPlayPage = getIntent().getBooleanExtra("isPlayPage", false);
        initView();
        initFragment(bundle);
    }

    public final void initView() {
        findViewById(com.tencent.qcloud.tim.uikit.R.id.back_layout).setOnClickListener(new SelectGameBackListener(this));
        findViewById(2131297798).setOnClickListener(new SelectGameCloseListener(this));
        ViewUtils.setText((TextView) findViewById(2131298662), this.title);
        ((ImageView) findViewById(2131296421)).setImageResource(2131231069);
        ((ImageView) findViewById(2131297794)).setImageResource(2131558428);
        // Exactly one of the back and right buttons is visible.
        findViewById(com.tencent.qcloud.tim.uikit.R.id.back_layout).setVisibility(this.isPlayPage ? View.GONE : View.VISIBLE);
        // For example, with isPlayPage true the back layout is gone and 2131297798 is shown; with
        // false it is the reverse.
        findViewById(2131297798).setVisibility(this.isPlayPage ? View.VISIBLE : View.GONE);
        // This view is shown in both modes, so it does not depend on the flag.
        findViewById(2131297794).setVisibility(View.VISIBLE);
    }

    public final void initFragment(Bundle bundle) {
        if (bundle != null) {
            // Restores the fragment stored by onSaveInstanceState, so its state survives
            // recreation.
            this.mFragment = (SelectGameFragment) getSupportFragmentManager().getFragment(bundle, "mFragment");
        } else {
            this.mFragment = SelectGameFragment.newInstance(this.title, this.periodId, this.isPlayPage);
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.content_layout, this.mFragment);
        beginTransaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        if (this.isPlayPage) {
            // Only play-page exits replace the transition: 0 means no enter animation for the
            // screen beneath, and the resource is used as this screen's exit animation.
            overridePendingTransition(0, 2130772012);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        getSupportFragmentManager().putFragment(bundle, "mFragment", this.mFragment);
    }
}
