/*
 * Drives the profile tab. It fetches the signed-in user's profile and follow and fan counts
 * through presenters, renders them, and routes taps on the bound rows to other screens, web pages
 * and chat actions. The fragment implements the three presenter view interfaces, so requests
 * started in loadUserInfo, loadSnsRelation or a check-in presenter come back through
 * userInfoLoaded, getSnsRelationCallBack or checkInCallBack. Those callbacks pause the presenter
 * and update the views. User data reloads on every resume, and the follow and fan counts and the
 * notice count also reload whenever the fragment becomes visible. Two message counters decide when
 * the update broadcast is sent.
 */
package com.zallenia.reee.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaltetra.videoedit.SelectFileActivity;
import com.zallenia.reee.R;
import com.zallenia.reee.activity.AboutUsActivity;
import com.zallenia.reee.activity.EditUserInfoActivity;
import com.zallenia.reee.activity.FeedbackActivity;
import com.zallenia.reee.activity.ImagePreViewActivity;
import com.zallenia.reee.activity.MessageActivity;
import com.zallenia.reee.activity.MonthlyDownloadActivity;
import com.zallenia.reee.activity.MyDynamicActivity;
import com.zallenia.reee.activity.MyOrderActivity;
import com.zallenia.reee.activity.SettingsActivity;
import com.zallenia.reee.model.StadiumConfig;
import com.zallenia.reee.model.User;
import com.zallenia.reee.service.PollingService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

import app.event.MessageDataEvent;
import app.event.ResponseDataEvent;
import app.event.UserEvent;
import app.im.chat.IMManager;
import app.presenter.SnsRelationPresenter;
import app.presenter.UserInfoPresenter;
import app.presenter.UserInfoPresenter2;
import app.presenter.checkin.CheckInPresenter;
import app.presenter.view.CheckInView;
import app.presenter.view.SnsRelationView;
import app.presenter.view.UserInfoView;
import app.ui.BasePtrFragment;
import app.ui.BlurTransformation;
import app.ui.MeBroadcastReceiver;
import app.ui.MeDialogCancelListener;
import app.ui.MeMessageHandler;
import app.ui.NicknameDialogListener;
import app.ui.UserInfoEditListener;
import app.user.TokenStore;
import app.user.UserStore;
import app.util.Navigator;
import app.util.AnalyticsEvents;
import app.util.AppEnvUtil;
import app.util.Logger;
import app.media.video.ToastUtil2;
import app.util.ViewUtils;
import app.binding.StatusBarUtil;

import java.util.Random;

/**
 * Profile screen fragment. It shows the signed-in user's avatar, nickname, follow and fan counts,
 * and entry rows. It reloads user data on every resume and listens for the
 * "cn.zallenia.reee.MESSAGE" broadcast between onStart and onDestroy.
 */
public class MeFragment extends BasePtrFragment implements UserInfoView, SnsRelationView, CheckInView {
    public String TAG = "MeFragment";
    /**
     * Inflated layout, cached across onCreateView calls so that inflation, binding and the status
     * bar fit happen only once per fragment instance.
     */
    public View rootView;
    public ImageView mUser_head;
    public ImageView mUserHeadBg;
    public TextView mSignature;
    public ImageView mIvV;
    public TextView mNickname;
    public View mMessage;
    public View mMyNewFansRedTip;
    public View hasMsg;
    public View mEdit_info;
    public TextView mFeedback_count; //反馈消息消息
    public TextView mTvFocusNumber;  //关注数
    public TextView mTvFansNumber;   //粉丝数
    public View mShoppingLayout;
    public View mShoppingBottomLine;
    public View mJoinGroupLayout;
    public View mJoinGroupBottomLine;
    public LinearLayout payLayout;
    public View mYellowVUpdateLayout;
    public User user;
    public UserInfoPresenter2 userInfoPresenter;//获取用户信息
    public UserInfoPresenter commitPresenter;      //提交用户信息
    public SnsRelationPresenter snsPresenter;      //关注人数，粉丝人数
    public CheckInPresenter checkInPresenter;      //购物签到

    /**
     * True when no follow and fan count request is in flight. loadSnsRelation sets it false and
     * getSnsRelationCallBack sets it back whatever the result, so overlapping triggers from
     * onResume and setUserVisibleHint start only one request. If no callback arrives, it stays
     * false and later calls do nothing.
     */
    public boolean snsRelationLoaded = true;

    //消息计数
    public int newMessageCount, newFeedbackCount;
    public int pageState = 1;

    public Handler handler = new MeMessageHandler(MeFragment.this);
    /**
     * Registered in onStart for the message action and unregistered in onDestroy, both against the
     * activity's base context, the same context broadcastMessageUpdate sends on.
     */
    public final BroadcastReceiver mReceiver = new MeBroadcastReceiver(MeFragment.this);
    public Transformation avatarTransformation = new BlurTransformation(MeFragment.this);

    /**
     * Static bridges that only forward to the matching instance method, so any change of behaviour
     * belongs in that method.
     */
    public static void callCommitDefaultNickname(MeFragment fragment) {
        fragment.commitDefaultNickname();
    }

    public static void callLoadUserInfo(MeFragment fragment) {
        fragment.loadUserInfo();
    }

    //弹出昵称填写对话框
    public final void showNicknameDialog() {
        // Only users without a nickname are prompted; isEmpty treats null and the empty string
        // alike. user must already be set, which userInfoLoaded does before calling this.
        if (!android.text.TextUtils.isEmpty(user.getNickname())) {
            return;
        }
        // setCancelable(false) keeps back presses and outside taps from dismissing the prompt, so
        // it closes only through one of its two buttons, each handled by a listener built with
        // this fragment.
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage("您还没有昵称，赶紧去起一个吧！")
                .setPositiveButton("取消", new MeDialogCancelListener(MeFragment.this))
                .setNegativeButton("确定", new NicknameDialogListener(MeFragment.this))
                .show();
    }

    public final void loadUserData() {
        // With a token, the profile, the follow and fan counts and the notice count are requested
        // in that order, and each answer arrives later through a callback. Without one, only the
        // two avatar views are reset to the placeholder drawable, and the texts keep whatever they
        // showed.
        if(TokenStore.hasToken()){
            loadUserInfo();
            loadSnsRelation();
            PollingService.getNoticeCount();
        }else{
            mUser_head.setImageResource(R.drawable.drawable_475);
            mUserHeadBg.setImageResource(R.drawable.drawable_475);
        }
    }

    //加载关注，粉丝数量
    public final void loadSnsRelation() {
        // Skips the call while an earlier request is still waiting for getSnsRelationCallBack.
        if(!snsRelationLoaded){
            return;
        }
        // The presenter is created once and reused; the onResume here pairs with the onPause in
        // the callback.
        if(snsPresenter==null){
            snsPresenter = new SnsRelationPresenter(MeFragment.this);
        }
        snsPresenter.onResume();
        snsPresenter.getSnsRelationInfo();

        snsRelationLoaded = false;
    }

    public final void loadUserInfo() {
        // A fresh presenter per request. userInfoLoaded or onPause pauses it and sets the field to
        // null, which is how onPause knows whether a request is still pending.
        userInfoPresenter = new UserInfoPresenter2(MeFragment.this);
        userInfoPresenter.onResume();
        userInfoPresenter.getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached root, so ButterKnife binding and the status bar fit run
        // only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_10a, container, false);
            ButterKnife.bind(MeFragment.this, rootView);
            StatusBarUtil.fitStatusBar(getActivity(), rootView.findViewById(R.id.settings));
        }
        // Runs on every call, so a pay switch that changed since the first inflation is applied
        // whenever the view is handed out again.
        updatePayLayoutVisibility();
        return rootView;
    }

    public void updatePayLayoutVisibility() {
        // The pay row is not among the views bound by MeFragment_ViewBinding, so it is looked up
        // from the root on first use and then kept.
        if (payLayout == null && rootView != null) {
            payLayout = rootView.findViewById(R.id.layout_pay);
        }
        if(payLayout != null){
            StadiumConfig config = StadiumConfig.getStadiumConfig();
            // Shown only when a stadium config exists and its pay switch equals 1. A missing
            // config or any other value hides the row with GONE, which also removes its space.
            boolean isPayShow = config != null && config.getPaySwitch() == 1;
            payLayout.setVisibility(isPayShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新红点
     */
    public final void broadcastMessageUpdate() {
        // Sends only once both counters are zero; while either is non-zero, nothing is sent. The
        // action matches the filter set up in onStart, so this fragment's own receiver also gets
        // it while registered.
        if (newMessageCount == 0 && newFeedbackCount == 0) {
            Intent intent = new Intent();
            intent.setAction("cn.zallenia.reee.MESSAGE");
            intent.putExtra("isshowmsg", 10083);
            getActivity().getBaseContext().sendBroadcast(intent);      //发送广播，更新红点
        }
    }

    public final void commitDefaultNickname(){
        // The nickname is the fixed prefix plus five characters. With no mobile, five random
        // digits 0 to 9 are appended, e.g. draws 3, 0, 7, 7, 1 give prefix + "30771". Otherwise
        // the last five characters of the mobile are used, e.g. "12345678901" gives prefix +
        // "78901".
        String nickname = "球记";
        if (TextUtils.isEmpty(user.getMobile())) {
            Random random = new Random();
            for (int i = 0; i < 5; i++) {
                nickname = nickname + random.nextInt(10);
            }
        } else {
            nickname = nickname + user.getMobile().substring(user.getMobile().length() - 5, user.getMobile().length());
        }
        // The commit result goes to a UserInfoEditListener built with this fragment, not to the
        // fragment itself; only the nickname argument is set.
        commitPresenter = new UserInfoPresenter(new UserInfoEditListener(MeFragment.this));
        commitPresenter.onResume();
        commitPresenter.commitUserInfo(nickname,null,null,null,null,null,null);
    }

    @Override
    public void userInfoLoaded(UserEvent event) {
        Logger.logInfo("===", event.getUser().toString());
        // On success the user is kept, shown, checked for a missing nickname and saved to
        // UserStore. showUserInfo and showNicknameDialog both read the field, so it is assigned
        // first. On failure the event's message is shown as a toast and the previous user stays.
        if (event.code == 0) {
            user = event.getUser();
            showUserInfo(user);

            showNicknameDialog();

            UserStore.saveUser(user);

        } else {
            ToastUtil2.show(getActivity(), event.message);
        }
        // In both cases the presenter is paused and dropped, so the next loadUserInfo builds a new
        // one and onPause finds nothing to pause.
        userInfoPresenter.onPause();
        userInfoPresenter = null;
    }

    @Override
    public void getSnsRelationCallBack(MessageDataEvent event) {
        if(snsPresenter!=null){
            snsPresenter.onPause();
        }
        // Reset before the code check so that a failed request still allows the next
        // loadSnsRelation call; on failure the counts shown earlier remain.
        snsRelationLoaded = true;
        if (event.code == 0) {
            ViewUtils.setText(mTvFansNumber, String.valueOf(event.data.fansCount));     //设置粉丝数
            ViewUtils.setText(mTvFocusNumber, String.valueOf(event.data.followCount)); //设置关注数
        }
    }


    @Override
    public void checkInCallBack(ResponseDataEvent event) {
        if(checkInPresenter != null){
            checkInPresenter.onPause();
        }
        String log;
        // The check-in result is only logged; no view changes.
        if (event.code == 0) {
            log = "Shopping CheckIn Successful！";
        } else {
            log = "Shopping CheckIn failure！";
        }
        Logger.logInfo(TAG, log);
    }

    public final void showUserInfo(User user) {
        // The same avatar URL goes into both the avatar and the header background. Picasso loads
        // asynchronously, so the images may appear after the texts below are set.
        Picasso.with(getActivity()) //传入Activity
                .load(user.getAvatar())        //传入图片的url
                .into(mUser_head);

        Picasso.with(getActivity()) //传入Activity
                .load(user.getAvatar())        //传入图片的url
                .into(mUserHeadBg);



        mNickname.setText(user.getNickname());
        mSignature.setText(user.getSign());
        // A vIcon of -1 means no badge; any other value is used directly as a drawable resource
        // id. INVISIBLE keeps the badge's space in the layout.
        mIvV.setVisibility(user.getVIcon() == -1 ? View.INVISIBLE : View.VISIBLE);
        if(user.getVIcon()!=-1){
            mIvV.setImageResource(user.getVIcon());
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // user's color must be in a form such as "#RRGGBB".
        mNickname.setTextColor(Color.parseColor(user.getUserNameColor()));

        //用户类型为 2 或 15 时显示上传认领入口
        mYellowVUpdateLayout.setVisibility(user.getUserType() == 2 || user.getUserType() == 15 ? View.VISIBLE : View.GONE);

    }

    public void onClick(View view) {
        // Every bound row routes here, and the case is chosen by the clicked view's id. Ids not
        // listed fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.layout_yellow_v_update: //上传/认领黄V
                SelectFileActivity.startSelectFile(getActivity(),"YellowVUpLoad");
                break;
            case R.id.user_head:
                // The preview opens only when a user is loaded and has a non-empty avatar URL.
                if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
                    Intent i = new Intent(getActivity(), ImagePreViewActivity.class);
                    i.putExtra("key_image_path", user.getAvatar());
                    getActivity().startActivity(i);
                }
                break;
            case R.id.message_layout:
                getActivity().startActivity(new Intent(getActivity(), MessageActivity.class));
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.NEWS);
                break;
            case R.id.edit_info:
                getActivity().startActivity(new Intent(getActivity(), EditUserInfoActivity.class));
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.personalData);
                break;
            case R.id.my_share:
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.myFans);
                // Clears the feedback counter and, if the message counter is also zero, sends the
                // update broadcast before opening the fans list.
                newFeedbackCount = 0;
                broadcastMessageUpdate();
                Navigator.openFans(getActivity(),null);
                break;

            case R.id.my_dynamic:
                getActivity().startActivity(new Intent(getActivity(), MyDynamicActivity.class).putExtra("which","dynamic"));
                break;
            case R.id.my_collection:
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.myCollection);
                getActivity().startActivity(new Intent(getActivity(), MyDynamicActivity.class).putExtra("which","collection"));
                break;
            case R.id.my_concern:

                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.myConcern);

                // Prefers the id of the user loaded here and falls back to the copy in UserStore.
                // If neither has one, it stops with a toast, so openConcern never gets an empty
                // id.
                String userId = "";
                if(user != null && !TextUtils.isEmpty(user.getId())){
                    userId = user.getId();
                }else if(UserStore.getUser() != null && !TextUtils.isEmpty(UserStore.getUser().getId())) {
                    userId = UserStore.getUser().getId();
                }
                if(TextUtils.isEmpty(userId)){
                    ToastUtil2.show(getActivity(),"获取用户信息失败，请尝试重新登录");
                    return;
                }
                Navigator.openConcern(getActivity(), userId);
                break;

            case R.id.my_order:
                // The order and monthly download screens open only when UserStore holds a user;
                // otherwise the tap does nothing. Both use the same enter and exit animations.
                if (UserStore.getUser() != null) {
                    getActivity().startActivity(new Intent(getActivity(), MyOrderActivity.class));
                    getActivity().overridePendingTransition(2130772023, 2130771985);
                }
                break;
            case R.id.monthly_download:
                if (UserStore.getUser() != null) {
                    getActivity().startActivity(new Intent(getActivity(), MonthlyDownloadActivity.class));
                    getActivity().overridePendingTransition(2130772023, 2130771985);
                }
                break;
            case R.id.feedback:
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.feedback);
                // Clears the message counter, may send the update broadcast, and hides the
                // feedback badge right away, before the feedback screen opens.
                newMessageCount = 0;
                broadcastMessageUpdate();
                mFeedback_count.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.settings:
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.settings);
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.about_us:
                getActivity().startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.help:
                Navigator.openRecordDetails(getContext());
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.myRecord);
                break;
            case R.id.layout_shopping:
                IMManager.getInstance().startGroupChat(null,null,null,null,0);
                break;
            case R.id.layout_join_group:
                IMManager.getInstance().joinGroup("@TGS#2H2THATGR", "Android 测试测试");
                break;
            case R.id.layout_agreement:
                // The agreement and privacy rows open the URL from the stadium config when it is
                // non-empty, and otherwise the app default. A missing config counts as an empty
                // URL.
                String agreementUrl = StadiumConfig.getStadiumConfig() == null ? "" : StadiumConfig.getStadiumConfig().getAgreementUrl();
                Navigator.openWebViewInActivity(getActivity(),
                        getString(R.string.string_64),
                        !TextUtils.isEmpty(agreementUrl) ? agreementUrl : AppEnvUtil.getDefaultAgreementUrl());
                break;
            case R.id.layout_privacy:
                String privacyUrl = StadiumConfig.getStadiumConfig() == null ? "" : StadiumConfig.getStadiumConfig().getPrivacyPolicyUrl();
                Navigator.openWebViewInActivity(getActivity(), getString(R.string.string_20e),
                        !TextUtils.isEmpty(privacyUrl) ? privacyUrl : AppEnvUtil.getDefaultPrivacyUrl());
                break;
            default:
                break;

        }
    }

    @Override
    public void loadVisibleData() {
        if (isViewCreated && !isVisibleToUser) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible requests the follow and fan counts (skipped while one is in flight) and
        // the notice count, even before isCreated is true. Only the page analytics below wait for
        // creation.
        if (isVisibleToUser) {
            loadSnsRelation();
            PollingService.getNoticeCount();
        }
        if (!isCreated) {
            return;
        }
        // Page start and end events are paired by visibility changes once the fragment is created.
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("我的页");
        } else {
            MobclickAgent.onPageEnd("我的页");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.zallenia.reee.MESSAGE");
        getActivity().getBaseContext().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the edit or settings screens started here
        // shows fresh data.
        loadUserData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and drops a profile request still in flight; the next onResume starts a new one.
        // The follow and fan presenter is left as it is.
        if (userInfoPresenter != null) {
            userInfoPresenter.onPause();
            userInfoPresenter = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for instance if onStart never ran; that case is only logged.
        if (mReceiver != null) {
            try {
                getActivity().getBaseContext().unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                Logger.logInfo("===", "广播未注册");
            }
        }
    }



}
