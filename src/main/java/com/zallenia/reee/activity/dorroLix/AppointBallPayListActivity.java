/*
 * Lists the users who have paid for one reservation, identified by the reserveMgId extra that
 * getInstance puts into the intent. Every onResume calls loadData, which shows the progress dialog
 * and fetches the paid-user list on an io thread. The response goes to an
 * AppointBallPayListSubscriber built with this activity. handleResponse passes a response on to
 * showPaidUsers, which posts the list update to the RecyclerView and then toggles the empty view.
 */
package com.zallenia.reee.activity.dorroLix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.model.network.DorroLixResponseBody;
import com.zallenia.reee.mvp.AppModule;
import com.tencent.qcloud.tim.uikit.R;

import app.adapter2.UserListAdapter;
import app.dorrolix.callback.AppointBallPayListSubscriber;

import java.util.ArrayList;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AppointBallPayListActivity extends BaseActivity {

    public RecyclerView mRvPayList;

    public TextView mEmptyView;

    public String reserveMgId;
    public UserListAdapter adapter;


    public static void handleResponse(AppointBallPayListActivity activity, DorroLixResponse reponse) {
        activity.showPaidUsers(reponse);
    }

    public static void getInstance(Context context, String reserveMgId) {
        Intent intent = new Intent(context, AppointBallPayListActivity.class);
        intent.putExtra("reserveMgId", reserveMgId);
        context.startActivity(intent);
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492899);
        setFullScreen(true);
        ButterKnife.bind(this);
        processViewByIdAlt(R.id.titlebar);

        reserveMgId = getIntent().getStringExtra("reserveMgId");

        initView();
    }


    /**
     * The list reloads on every resume, so coming back to this screen fetches it again.
     */
    @Override public void onResume() {
        super.onResume();

        loadData();
    }

    public final void initView() {

        ((TextView)findViewById(R.id.view_title_bar)).setText("已支付名单");

        findViewById(R.id.back_layout).setOnClickListener(v -> finish());

        mRvPayList.setLayoutManager(new LinearLayoutManager(this));
        adapter=new UserListAdapter(this);
        mRvPayList.setAdapter(adapter);

    }

    public final void loadData(){
        showDialog();

        // The blocking HTTP call runs inside create, and both subscription and observation use io
        // threads. The subscriber is therefore called off the main thread, which is why
        // showPaidUsers posts its UI work.
        Observable.<DorroLixResponse>create(emitter -> {
            DorroLixResponse reponse = AppModule.getInstance().getHttpServicePlusHttps().queryPaidUserList(reserveMgId);
            emitter.onNext(reponse);
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new AppointBallPayListSubscriber(this));
    }


    /**
     * Only a response with code 0 and a body changes the data, and a null userList becomes an
     * empty list. Other codes keep the old rows. The empty view is updated either way from the
     * adapter's count.
     */
    public final void showPaidUsers(DorroLixResponse reponse) {
        mRvPayList.post(() -> {
            if (reponse.code == 0) {
                DorroLixResponseBody body = reponse.body;
                if (body != null) {
                    if(body.userList!=null){
                        adapter.setData(body.userList);
                    }
                    else{
                        adapter.setData(new ArrayList<>());
                    }
                }
            }
            updateEmptyView(adapter.getItemCount() > 0);
        });
    }

    /**
     * Runs through runOnUiThread, so it can be called from any thread. True shows the list and
     * hides the empty text, and false does the reverse.
     */
    public void updateEmptyView(boolean isContent) {
        this.runOnUiThread(() -> {
            mRvPayList.setVisibility(isContent ? View.VISIBLE : View.GONE);
            mEmptyView.setVisibility(isContent ? View.GONE : View.VISIBLE);
        });
    }
}
