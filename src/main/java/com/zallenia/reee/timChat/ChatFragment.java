/*
 * Chat screen fragment that also drives ball booking. It shows the chat layout, a banner for an
 * open appointment, the booking dialog, order placement, payment and an invite share dialog.
 * Presenter results arrive in appointParkCallBack, which branches on event.type: 4 for the
 * appointment list, 1 for a placed order and 2 for a payment result. Each request builds a new
 * AppointParkPresenter after pausing the old one. The LoadingDialog raised by showDialog stays up
 * until a result path calls dismissLoading. placeOrder keeps its code in pendingText so the invite
 * dialog can use it after payment.
 */
package com.zallenia.reee.timChat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallenia.reee.R;
import com.zallenia.reee.model.ReserveMessage;
import com.zallenia.reee.model.WechatOrder;
import com.zallenia.reee.timChat.helper.ChatLayoutHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayoutListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.media.video.ToastUtil2;
import app.event.DorroLixTypeEvent;
import app.dorrolix.presenter.AppointParkPresenter;
import app.circle.view.AppointParkView;
import app.im.chat.ChatBackClickListener;
import app.im.chat.EmptyClickListener;
import app.im.chat.ChatItemClickListener;
import app.im.chat.UnreadGroup;
import app.im.chat.IMManager;
import app.im.chat.IMCallback;
import app.util.TranscodeUploader;
import app.util.WeChatPayManager;
import app.util.LoadingDialog;
import app.util.DateUtils;
import app.ui.widget.AppointBallDialog;
import app.dorrolix.dialog.ApplyUsersDialog;
import app.dorrolix.dialog.ShareDialog;

import java.util.List;

public class ChatFragment extends BaseFragment implements AppointParkView,
        AppointBallDialog.AppointListener, ApplyUsersDialog.OnPlaceOrderListener,
        IMCallback, ChatLayoutListener
{
    public View mBaseView;
    public ChatInfo mChatInfo;
    public ChatLayout mChatLayout;
    public TitleBarLayout mTitleBar;

    public String stadiumId;
    public String imId;
    public AppointParkPresenter presenter;
    public int memberNumber;
    /**
     * 圈子ID
     */
    public String circleId;

    public AppointBallDialog appointView;
    public ApplyUsersDialog payDialog;
    public ShareDialog inviteDialog;
    public String pendingText;
    public String stadiumName;

    public WeChatPayManager wechatPay;
    public WechatOrder order;

    public LoadingDialog mDialog;

    @Override
    public void onConversations(List<UnreadGroup> conversations){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mBaseView = inflater.inflate(R.layout.fragment_chat, container, false);

        // getArguments must not be null here; ChatActivity sets the arguments before it adds the
        // fragment.
        memberNumber = getArguments().getInt("memberNumber");
        stadiumId = getArguments().getString("stadiumId");
        circleId = getArguments().getString("circleId");
        imId = getArguments().getString("imId");
        // The dialog is created once per fragment instance, but refreshData runs on every view
        // creation, so the appointment data is reloaded each time.
        if(appointView == null){
            appointView = new AppointBallDialog(getContext());
            appointView.setAppointListener(this);
            appointView.setStadiumId(stadiumId);
        }

        wechatPay = WeChatPayManager.getInstance(getContext());

        appointView.refreshData();
        // Registers this fragment as IMManager's callback until exitChat clears it.
        IMManager.getInstance().setCallBack(this);
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        // Without a chatInfo argument, no chat layout is set up and mChatLayout stays null, which
        // is why later code checks it before use.
        if (mChatInfo != null)
        {
            initView();
            new ChatLayoutHelper(getActivity()).customizeChatLayout(mChatLayout);
        }
        return mBaseView;
    }

    public final void initView()
    {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);

        mTitleBar = mChatLayout.getTitleBar();
        mChatLayout.setChatLayoutListener(this);

        mTitleBar.setOnLeftClickListener(new ChatBackClickListener(this));
        // The right title button gets a listener only in one-to-one chats.
        if (mChatInfo.getType() == TIMConversationType.C2C)
        {
            mTitleBar.setOnRightClickListener(new EmptyClickListener(this));
        }

        mChatLayout.getMessageLayout().setOnItemClickListener(new ChatItemClickListener(this));

        // 弹出约球信息
        mChatLayout.getNoticeLayout().setOnNoticeClickListener(view -> {
            if(appointView != null){
                appointView.refreshData();
                appointView.show();
            }
        });
    }

    /**
     * Returns null until initView has run.
     */
    public static ChatLayout getChatLayout(ChatFragment fragment){
        return fragment.mChatLayout;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
    }

    public void exitChat()
    {
        // The callback is cleared first so that IMManager stops calling into this fragment once
        // the chat is left.
        IMManager.getInstance().setCallBack((IMCallback) null);
        if (mChatLayout != null)
        {
            mChatLayout.exitChat();
        }
    }

    @Override
    public void appointParkCallBack(DorroLixTypeEvent event) {
        if (event.type == 4) {
            // A banner needs at least one appointment and isStadiumManager equal to 0. stadiumName
            // is stored even when there is no appointment, because later invite dialogs use it.
            // Only the first entry is shown: with title T and formatted start D, the text reads
            // 【约球】T正在报名哟～D等你来战.
            boolean hasAppoint = event != null
                    && event.body != null
                    && event.body.reserveMgList != null
                    && !event.body.reserveMgList.isEmpty() && event.body.isStadiumManager == 0;
            stadiumName = event.body.stadiumName;

            if (hasAppoint) { // 显示提醒约球的信息
                ReserveMessage item = event.body.reserveMgList.get(0);
                String date = DateUtils.format(item.getStartTime(), "M月d日HH:mm");
                String content = String.format("【约球】%s正在报名哟～%s等你来战", item.getTitle(), date);
                if (mChatLayout != null) {
                    mChatLayout.setHaveAppointData(hasAppoint, content);
                }
                appointView.appointParkCallBack(event);
            }
        }

        // A non-zero code or a missing order ends the loading that placeOrder started and shows a
        // retry toast.
        if (event.type == 1) { // 下单
            if(event.code == 0 && event.body.order != null){
                startWechatPay(event.body.order);
            }else  {
                dismissLoading();
                ToastUtil2.show(getContext(),"下单失败，请重试！");
            }

        }

        if (event.type == 2) { //  支付回调
            // Whatever the outcome, the pay dialog closes, the invite dialog opens with the code
            // kept by placeOrder, and the booking dialog reloads. A paySuccess of 1 selects the
            // success toast.
            dismissLoading();
            if (payDialog != null) {
                payDialog.dismiss();
            }
            showInviteDialog(pendingText);
            ToastUtil2.show(getContext(),event.body.paySuccess == 1?"支付成功！":"支付失败！");
            appointView.refreshData();
        }
    }


    @Override
    public void loadAppointList(String stadiumId, Long time) {
        if(presenter != null){
            presenter.onPause();
        }
        presenter = null;
        presenter = new AppointParkPresenter(this);
        presenter.onResume();

        presenter.getValidAppointList(stadiumId);
    }

    @Override
    public void cancelAppoint(String appointId) {
        // Empty ids are ignored. Otherwise the id is shared through the same invite dialog that
        // opens after payment.
        if(TextUtils.isEmpty(appointId)) return;

        showInviteDialog(appointId);
    }

    @Override
    public void reserveAppoint(String appointId, int number) {
        // The booking dialog closes before the order dialog opens. The order dialog is created
        // once and reused with each new id and count.
        if(appointView != null){
            appointView.dismiss();
        }
        if(payDialog == null){
            payDialog = new ApplyUsersDialog(getContext());
            payDialog.setOnPlaceOrderListener(this);
        }
        payDialog.showForReserve(appointId,number);
    }

    @Override
    public void loginCallBack(boolean isSuccess) {
        dismissLoading();

        // On success, the chat layout reloads its data; on failure, only an error is logged.
        if(isSuccess ){
            if(mChatLayout != null){
                mChatLayout.refreshData();

            }
        }else {
            Log.e(ChatFragment.class.getName(),"loginCallBack IM Login error!");
        }
    }

    public void dismissLoading(){
        if(mDialog == null) return;
        mDialog.hideLoading();
    }

    /**
     * The dialog is reused across calls, and its share type, invite id and stadium name are set
     * again each time.
     */
    public final void showInviteDialog(String code){
        if(inviteDialog == null){
            inviteDialog = new ShareDialog(getContext(),R.style.ThemeDialog);
        }
        inviteDialog.setShareType("invitegolfers");
        inviteDialog.setInviteId(code);
        inviteDialog.setStadiumName(stadiumName);
        inviteDialog.show();
    }

    @Override
    public void placeOrder(String code) {
        // The code is stored before the request so the payment-result branch can show the matching
        // invite.
        if(TextUtils.isEmpty(code)) return;

        pendingText = code;

        if(presenter != null){
            presenter.onPause();
        }
        presenter  = null;
        presenter = new AppointParkPresenter(this);
        presenter.onResume();
        presenter.placeOrder(code);
        showDialog();
    }

    public void showDialog(){
        if(mDialog == null){
            mDialog = new LoadingDialog(getActivity());
        }
        mDialog.showLoading();
    }

    /**
     * Needs mChatInfo to be set, because its id is passed on as the group id.
     */
    @Override
    public void toGroupOperationPage(int memberNumber) {
        this.memberNumber = memberNumber;
        IMGroupOperationActivity.launch(getContext(),circleId,this.memberNumber,mChatInfo.getId(),imId);
    }

    @Override
    public void toLoginIM() {
        // While the loading dialog is visible, a login is treated as in progress, so repeated
        // calls do not start another one.
        if(mDialog != null && mDialog.isShowing()) return;
        showDialog();
        IMManager.getInstance().ensureLoggedIn();
    }

    //调起微信支付功能
    public final synchronized void startWechatPay(WechatOrder order) {
        // synchronized on the fragment instance. The callback treats code 0 as success and then
        // has a new presenter request the order result by its out-trade number. Any other code
        // only ends the loading. The callback uses the order argument, not the field.
        if(order == null) return;
        showDialog();

        this.order = order;
        TranscodeUploader.logError("wechatpay",order.toString());

        wechatPay.setResultCallback(new WeChatPayManager.PayCallback() {
            @Override
            public void onResult(int code) {
                TranscodeUploader.logError("wechatpay","结果：" + code);
                if(code == 0){
                    TranscodeUploader.logError("wechatpay","支付成功！");
                    if(presenter != null){
                        presenter.onPause();
                    }
                    presenter  = null;
                    presenter = new AppointParkPresenter(ChatFragment.this);
                    presenter.onResume();
                    presenter.getOrderResult(order.getOutTradeNo());
                }else{
                    dismissLoading();
                }
            }
        });

        wechatPay.payWithOrder(order);
    }
}
