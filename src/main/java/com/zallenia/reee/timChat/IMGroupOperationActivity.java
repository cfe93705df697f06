/*
 * Chat-details screen for a group. launch passes the circle, member count, group and IM ids as
 * extras; onCreate binds the views and reads the extras; each onResume shows a loading dialog and
 * requests the group's info. The mute switch is wired only when bindDisturbSwitch runs, which
 * setDisturbSwitch calls. Toggling the switch sends a new receive option for the group.
 */
package com.zallenia.reee.timChat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wiperswitch.ui.WiperSwitch;
import com.zallenia.reee.activity.dorroLix.DorroLixMemberListActivity;
import com.zallenia.reee.base.BaseActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.R;

import app.im.chat.GroupInfoCallback;
import app.im.chat.GroupOperationCallback;

import java.util.Arrays;

public class IMGroupOperationActivity extends BaseActivity {

    public String groupId;
    public String circleId;
    public int memberNumber;
    public String imId;


    @BindView(com.zallenia.reee.R.id.conversation_message_disturb_switch)
    public WiperSwitch mMessageDisturbSwitch;

    // 供群信息回调设置免打扰开关状态
    public static void setDisturbSwitch(IMGroupOperationActivity activity, boolean isChecked) {
        activity.bindDisturbSwitch(isChecked);
    }

    //跳转群聊
    public static void launch(Context context, String circleId,int memberNumber,String groupId,String imId) {
        Intent switchIntent = new Intent(context, IMGroupOperationActivity.class);
        switchIntent.putExtra("circleId",circleId);
        switchIntent.putExtra("memberNumber",memberNumber);
        switchIntent.putExtra("groupId",groupId);
        switchIntent.putExtra("imId",imId);
        context.startActivity(switchIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zallenia.reee.R.layout.activity_im_group_operation);
        setFullScreen(true);
        // ButterKnife.bind must follow setContentView so that mMessageDisturbSwitch can be found
        // in the inflated layout.
        ButterKnife.bind(this);

        processViewByIdAlt(com.zallenia.reee.R.id.stutas_bg);

        // initView sets groupId here, before onResume uses it for the group-info request.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        showDialog();

        // Runs on every resume, so returning to this screen reloads the group info.
        // GroupInfoCallback is given this activity.
        V2TIMManager.getGroupManager().getGroupsInfo(Arrays.asList(groupId),new GroupInfoCallback(IMGroupOperationActivity.this));
    }

    public final void initView() {
        groupId = getIntent().getStringExtra("groupId");
        circleId = getIntent().getStringExtra("circleId");
        memberNumber = getIntent().getIntExtra("memberNumber",0);
        imId = getIntent().getStringExtra("imId");

        ((TextView)findViewById(com.zallenia.reee.R.id.t_view_tittle_h_name)).setText("聊天详情");
        // back_layout is resolved from the UI kit's R, while the other ids come from the app's R.
        findViewById(R.id.back_layout).setOnClickListener(v ->{
            finish();
        });


    }

    public final void bindDisturbSwitch(boolean isChecked) {
        // The switch is set and enabled before the listener is attached, so setting its initial
        // state does not go through this listener.
        mMessageDisturbSwitch.setChecked(isChecked);
        mMessageDisturbSwitch.setEnabled(true);
        mMessageDisturbSwitch.setOnChangedListener((wiperSwitch, checkState) -> updateMessageReceive(!checkState));
    }

    public void updateMessageReceive(boolean isReceived) {
        showDialog();
        int mReceiveOption;
        // A checked switch arrives here as isReceived false and sends option 2; an unchecked
        // switch sends 0. The loading dialog is shown before the request, and
        // GroupOperationCallback is given this activity.
        if (isReceived) {
            mReceiveOption = 0;
        } else {
            mReceiveOption = 2;
        }
        V2TIMManager.getGroupManager().setReceiveMessageOpt(groupId, mReceiveOption,
                new GroupOperationCallback(IMGroupOperationActivity.this));
    }


    public void onViewClick(View view) {
        int viewId = view.getId();
        // Only the member-list entry is handled; it opens the list by imId with the current member
        // count.
        if (viewId == com.zallenia.reee.R.id.con_my_group) { //跳转群成员列表
            DorroLixMemberListActivity.startByImId(IMGroupOperationActivity.this,imId,memberNumber);
        }
    }
}
