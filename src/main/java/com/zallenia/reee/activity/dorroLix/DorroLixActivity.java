/*
 * On a fresh start a new DorroLixFragment is built from the circleId extra with the flag set to
 * true. After recreation, the instance that onSaveInstanceState stored under the key
 * "DorroLixFragment" is fetched from the fragment manager instead. Either way the fragment is
 * placed into the content layout with replace, so the container holds only that fragment.
 */
package com.zallenia.reee.activity.dorroLix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.updatesdk.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.fragment.DorroLixFragment;

/**
 * Hosts a single DorroLixFragment for the circle id passed in the intent.
 */
public class DorroLixActivity extends BaseActivity {

    /*Fragments*/
    public DorroLixFragment dorroLixFragment;

    public String circleId;



    public static void start3(Context context,String circleId) {
        Intent intent = new Intent(context, DorroLixActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492900);

        // 实现沉浸式
        setFullScreen(true);



        initData();

        initView();

        initFragment(savedInstanceState);
    }

    public final void initData() {
        circleId = getIntent().getStringExtra("circleId");
    }

    public final void initView() {


    }

    public final void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dorroLixFragment =  (DorroLixFragment) getSupportFragmentManager().getFragment(savedInstanceState, "DorroLixFragment");
        } else {
            dorroLixFragment = DorroLixFragment.newInstance(circleId,true);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_layout, dorroLixFragment);
        transaction.commit();

    }

    /**
     * Stores the fragment reference in the bundle so that initFragment can recover the same
     * instance after recreation. The key must match the one read there.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        getSupportFragmentManager().putFragment(outState, "DorroLixFragment",dorroLixFragment);
    }
}
