/*
 * Hosts a MyMatchFragment for one user and one match group, both read from the launching intent.
 * onCreate calls initData, initView and initFragment in that order, because the title is decided
 * in initData and is used by both later steps. The title compares the requested user with the
 * logged-in user. The fragment is saved under the key "MyMatchFragment" and restored on
 * recreation, so the same instance is put back into the content layout.
 */
package com.zallenia.reee.activity.competition;

import app.competition.listeners.PlayerCardBackListener;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.updatesdk.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.fragment.MyMatchFragment;

import app.user.UserStore;
import app.util.ViewUtils;

public class PlayerCardActivity extends BaseActivity {
    public String matchGroupId;
    public MyMatchFragment matchFragment;
    /**
     * This default is always overwritten in initData before it is used.
     */
    public String title = "我的赛事";
    public String userId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492966);
        processViewById(2131298223);
        initData();
        initView();
        initFragment(bundle);
    }

    public final void initData() {
        this.matchGroupId = getIntent().getStringExtra("matchGroupId");
        this.userId = getIntent().getStringExtra("userId");
        // Comparing the logged-in user's id with the extra picks the own-card title when they
        // match. A missing userId extra simply gives the other title, because equals(null) is
        // false.
        this.title = UserStore.getUser().getId().equals(this.userId) ? "我的名片" : "球员名片";
    }

    public final void initFragment(Bundle bundle) {
        if (bundle != null) {
            // After recreation the fragment registered in onSaveInstanceState is fetched back, and
            // replace re-attaches it instead of building a new one.
            this.matchFragment = (MyMatchFragment) getSupportFragmentManager().getFragment(bundle, "MyMatchFragment");
        } else {
            this.matchFragment = MyMatchFragment.newInstance(this.title, this.matchGroupId, this.userId);
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.content_layout, this.matchFragment);
        beginTransaction.commit();
    }

    public final void initView() {
        findViewById(com.tencent.qcloud.tim.uikit.R.id.back_layout).setOnClickListener(new PlayerCardBackListener(this));
        ViewUtils.setText((TextView) findViewById(2131298662), this.title);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // This pairs with the getFragment call in initFragment, and both use the same key.
        getSupportFragmentManager().putFragment(bundle, "MyMatchFragment", this.matchFragment);
    }
}
