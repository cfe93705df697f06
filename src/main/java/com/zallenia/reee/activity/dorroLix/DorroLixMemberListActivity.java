/*
 * Shows the members of a circle or IM group in a pull-to-refresh list, with the member count in
 * the title. The starter methods set the static isIM flag before launching. initData copies that
 * flag into queryByIm and uses it to pick which extra, imId or circleId, becomes the query id; an
 * empty id finishes the screen. loadMemberList pages by the creation time of the last loaded
 * member and sends the query through a new BallParkPresenter, whose results arrive in
 * ballParkCallBack. Tapping a member opens that user's page.
 */
package com.zallenia.reee.activity.dorroLix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.CircleMemberInfo;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.tencent.qcloud.tim.uikit.R;

import app.adapter2.CircleMemberAdapter;
import app.dorrolix.callback.DorroLixMemberListRefreshHandler;
import app.circle.view.BallParkView;
import app.event.DorroLixTypeDefaultEvent;
import app.dorrolix.presenter.BallParkPresenter;
import app.util.Navigator;
import app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class DorroLixMemberListActivity extends BaseActivity implements BallParkView {

    public RecyclerView mRvMember;

    public View mTvEmptyTip;

    public TextView mTvTitle;

    public PtrClassicFrameLayout mPtrFrameLay;

    /**
     * Static, so it is shared by all instances: the last start call decides the mode of the next
     * activity created. initData copies it at creation for this reason.
     */
    public static boolean isIM=false;

    private boolean queryByIm;

    public CircleMemberAdapter adapter;

    /**
     * A value of 0 reloads from the start with the group owners first, and 1 appends the next
     * page. This class only reads it.
     */
    public int loadType = 0;
    /**
     * Read from the intent in initData before initView formats it into the title.
     */
    public int memberNumber = 0;

    public String id;

    public BallParkPresenter presenter;

    public static void reloadList(DorroLixMemberListActivity activity){
        activity.loadMemberList();
    }

    public static void startByCircleId(Context context, String circleId,int memberNumber) {
        isIM=false;
        Intent intent = new Intent(context, DorroLixMemberListActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("memberNumber", memberNumber);
        context.startActivity(intent);
    }

    public static void startByImId(Context context, String imId,int memberNumber) {
        isIM=true;
        Intent intent = new Intent(context, DorroLixMemberListActivity.class);
        intent.putExtra("imId", imId);
        intent.putExtra("memberNumber", memberNumber);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492902);
        ButterKnife.bind(this);
        processViewByIdAlt(R.id.titlebar);
        setFullScreen(true);

        // initData must run first, because initView uses memberNumber and loadMemberList uses id.
        initData();
        initView();
        initRefresh();
        loadMemberList();
    }

    public final void initRefresh() {
        mPtrFrameLay.setLastUpdateTimeRelateObject(this);
        mPtrFrameLay.setPtrHandler(new DorroLixMemberListRefreshHandler(this));
    }




    public final void initView() {
        findViewById(R.id.back_layout).setOnClickListener(v->{
            finish();
        });

        mRvMember.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CircleMemberAdapter(this);
        mRvMember.setAdapter(adapter);

        // Example: with memberNumber 12 the title reads 成员列表（12）.
        ViewUtils.setText(mTvTitle , String.format("成员列表（%d）" , memberNumber ));

        adapter.setItemClickListener((position,view2,data)-> {
            CircleMemberInfo model = adapter.getItem(position);
            Navigator.openUserPage(this,model.getUserId(),1);
        });
    }



    public final void initData() {
        queryByIm = isIM;
        if(queryByIm){
            id = getIntent().getStringExtra("imId");
        }
        else {
            id = getIntent().getStringExtra("circleId");
        }
        memberNumber = getIntent().getIntExtra("memberNumber", 0);
        // finish() does not stop onCreate, so the remaining setup and the first query still run
        // with the empty id.
        if (TextUtils.isEmpty(id)) {
            finish();
        }


    }

    /**
     * Example: when appending with 30 members loaded, the createTime of item 29 is the cursor. A
     * fresh load or an empty list passes null and fetches from the start.
     */
    public final void loadMemberList() {
        Long createTimestamp = null;
        if(this.loadType == 1 && adapter.getItemCount()>0){
            CircleMemberInfo circleMemberInfo = adapter.getItem(adapter.getItemCount() - 1);
            createTimestamp = circleMemberInfo.getCreateTime();
        }

        // The old presenter is paused and replaced. The new one is resumed before querying, and
        // queryByIm tells it which kind of id it receives.
        Presenter previous = this.presenter;
        if (previous != null) {
            previous.onPause();
        }
        this.presenter = new BallParkPresenter(this);
        this.presenter.onResume();

        this.presenter.queryMemberList(id,createTimestamp,queryByIm);
    }


    @Override
    public void ballParkCallBack(DorroLixTypeDefaultEvent matchListGbEvent) {
        // Only type 5 events are handled. Any other event returns without ending the refresh
        // animation.
        if(matchListGbEvent.type != 5) return;

        if (mPtrFrameLay != null) {
            mPtrFrameLay.refreshComplete();
        }

        Presenter previous = this.presenter;
        if (previous != null) {
            previous.onPause();
        }

        if (matchListGbEvent.code == 0) {
            ArrayList<CircleMemberInfo> memberInfoList = new ArrayList<>();

            // Group owners are added only on a fresh load, ahead of the members, and each is
            // flagged with setGroupManager(true). Appended pages carry only ordinary members.
            if(this.loadType == 0){
                ArrayList<CircleMemberInfo> groupManagerList = matchListGbEvent.body.groupOwnerList;
                if (groupManagerList != null) {
                    for (CircleMemberInfo memberInfo : groupManagerList) {
                        memberInfo.setGroupManager(true);
                        memberInfoList.add(memberInfo);
                    }
                }
            }


            ArrayList<CircleMemberInfo> memberInfos = matchListGbEvent.body.memberList;
            if (memberInfos != null) {
                memberInfoList.addAll(memberInfos);
            }

            if(this.loadType == 0){
                adapter.setData(memberInfoList);
            } else {
                adapter.appendData(memberInfoList);
            }

            // The empty state follows the whole adapter list. A response with a non-zero code
            // leaves the list and its visibility unchanged.
            boolean isEmpty = adapter.getDatas().isEmpty();
            ViewUtils.setVisibility(mTvEmptyTip,isEmpty ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(mRvMember,isEmpty ? View.GONE : View.VISIBLE);
        }
    }
}
