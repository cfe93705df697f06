/*
 * Shows the game reservations for one stadium in a pull-to-refresh list, and handles joining,
 * paying for and cancelling them. onCreate reads stadiumId and circleId, builds the list and
 * starts an automatic refresh through the refresh handler. Every server request replaces the
 * current AppointParkPresenter: the old one is paused, a new one is created and resumed, and then
 * the call is made. All answers come back to appointParkCallBack, which branches on the event
 * type: 0 is a list load, 1 an order placed, 2 a payment result and 3 a cancellation. Joining runs
 * from the pay dialog to placeOrder, then payWithWechat, then getOrderResult, and ends in type 2,
 * which reloads the list from the first page.
 */
package com.zallenia.reee.activity.dorroLix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.adapter.AppointBallAdapter;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.ReserveMessage;
import com.zallenia.reee.model.WechatOrder;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.tencent.qcloud.tim.uikit.R;

import app.dorrolix.callback.AppointBallRefreshHandler;
import app.dorrolix.dialog.ApplyUsersDialog;
import app.dorrolix.dialog.ShareDialog;
import app.dorrolix.presenter.AppointParkPresenter;
import app.circle.view.AppointParkView;
import app.event.DorroLixTypeEvent;
import app.media.video.ToastUtil2;
import app.util.Navigator;
import app.util.AnalyticsEvents;
import app.util.AppEnvUtil;
import app.util.DialogUtil2;
import app.util.TranscodeUploader;
import app.util.WeChatPayManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class AppointBallActivity extends BaseActivity implements AppointParkView , ApplyUsersDialog.OnPlaceOrderListener {

    public RecyclerView mRvMatch;

    public PtrClassicFrameLayout mPtrFrameLay;

    public View mEmptyLayout;

    public View mRightLayout;

    public AppointBallAdapter adapter;


    public String stadiumId;
    /**
     * A value of 0 replaces the list with the first page and 1 appends the next page.
     * loadAppointList and appointParkCallBack both read it. The only assignment in this class
     * resets it to 0 after a payment result.
     */
    public int loadType = 0;
    public String circleId;

    /**
     * Adapter position of the row whose cancellation is waiting for its result. The header takes
     * position 0, so the row at position 3 is getDatas() index 2.
     */
    public int cancelPosition;
    /**
     * Set when the create-match page is opened from the title bar, so that onResume refreshes the
     * list once when the user comes back.
     */
    public boolean needRefresh = false;

    /**
     * Taken from each type 0 response (isStadiumManager == 1). It decides whether the title-bar
     * create button is shown and whether the join count opens the paid list.
     */
    public boolean isStadiumManager = false;
    public ApplyUsersDialog payDialog;

    /**
     * Reserve id from the latest placeOrder call. After a successful payment the share dialog
     * invites to this id.
     */
    public String pendingOrderId;

    public WechatOrder order;
    public WeChatPayManager wechatPayApi;

    public ShareDialog successDialog;

    public String stadiumName;
    public AppointParkPresenter presenter;
    /**
     * Offset of the next page: null for a fresh load, or the current row count when appending.
     */
    public Integer skipNum;


    /**
     * Lets any holder of the activity start a load that uses the current loadType.
     */
    public static void reloadList(AppointBallActivity activity) {
        activity.loadAppointList();
    }

    public static String getCircleId(AppointBallActivity activity) {
        return activity.circleId;
    }

    /**
     * stadiumId may be replaced later by initStadiumIdFromUri when the activity is launched with a
     * data Uri.
     */
    public static void start2(Context context, String stadiumId,String circleId) {
        Intent intent = new Intent(context, AppointBallActivity.class);
        intent.putExtra("stadiumId", stadiumId);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    /**
     * initData runs first because it creates the share dialog that row clicks use. autoRefresh
     * comes last so that the adapter and the refresh handler exist when the first load starts.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492898);
        setFullScreen(true);
        ButterKnife.bind(this);
        processViewByIdAlt(R.id.titlebar);

        initData();
        wechatPayApi = WeChatPayManager.getInstance(this);

        initTitleBar();
        initRefresh();
        initAdapter();
        mPtrFrameLay.autoRefresh();

        AnalyticsEvents.onEvent(this, AnalyticsEvents.aboutBallListPageVisits);

    }

    @Override
    public void onResume() {
        super.onResume();
        // 从发布页返回后刷新列表
        if (needRefresh) {
            needRefresh = false;
            mPtrFrameLay.autoRefresh();
        }
    }

    /**
     * The header view takes adapter position 0, so each row's tag (its adapter position) is one
     * more than its index in getDatas(). Every branch below subtracts 1 for that reason.
     */
    public final void initAdapter() {
        mRvMatch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppointBallAdapter(this);
        mRvMatch.setAdapter(adapter);

        //顶部
        View headView = LayoutInflater.from(this).inflate(2131493176, null, false);
        // 添加hearder
        adapter.setHeaderView(headView);



        // Dispatches on the id of the clicked child. Share opens the share dialog for that
        // reserve, and the join count opens the paid list for managers. Any other child either
        // starts the join flow (ballState 0) or asks to cancel (any other state).
        adapter.setItemChildClickListener(v -> {
            int tag = (int) v.getTag();
            if(v.getId()==R.id.tv_share){
                ReserveMessage reserve = adapter.getDatas().get(tag-1);
                successDialog.setInviteId(reserve.getId());
                successDialog.setStadiumName(stadiumName);
                successDialog.show();

            }else if(v.getId()==R.id.tv_join_count) {
                // Only managers open the paid list; other users' taps on the join count do nothing.
                if(isStadiumManager) {
                    ReserveMessage reserve = adapter.getDatas().get(tag - 1);
                    AppointBallPayListActivity.getInstance(this, reserve.getId());
                } else {
                    return;
                }

            }else {
                ReserveMessage reserve = adapter.getDatas().get(tag - 1);
                if (reserve == null) {
                    return;
                }


                // State 0 takes the join path. The pay dialog is created once, reused on later
                // taps, and reports back through placeOrder.
                if (reserve.getBallState() == 0) {
                    AnalyticsEvents.onEvent(this, AnalyticsEvents.clickOnTheBall, new HashMap<String, String>() {
                        {
                            put("Qiu_you_quan", AppointBallActivity.getCircleId(AppointBallActivity.this));
                        }
                    });

                    if(payDialog==null) {
                        payDialog = new ApplyUsersDialog(this);
                        payDialog.setOnPlaceOrderListener(this);
                    }
                    ReserveMessage bean=adapter.getDatas().get(tag - 1);
                    payDialog.showForReserve(bean.getId(),bean.getMaxCount());


                } else {

                    //取消预约
                    cancelPosition=tag;
                    // The row position is stored first because the result arrives later as type 3,
                    // which removes that row. The dialog warns that cancelling notifies the
                    // players and refunds the fee. Only the confirm action does work: it replaces
                    // the presenter, sends the cancel request and keeps the progress dialog up
                    // until the result arrives.
                    DialogUtil2.showDialog(this,
                            "取消约球会通知球员，并退还报名费",
                            "取消约球",
                            ()->{
                                Presenter previous = this.presenter;
                                if (previous != null) {
                                    previous.onPause();
                                }
                                this.presenter = null;
                                this.presenter = new AppointParkPresenter(this);
                                this.presenter.onResume();
                                this.presenter.cancleReserve(reserve.getId());
                                this.showDialog();
                            },
                            "我再想想",
                            null
                    );


                }
            }

        });
    }


    /**
     * stadiumId is only overwritten when a data Uri exists. A Uri without a stadiumId query
     * parameter sets it to null.
     */
    public void initStadiumIdFromUri(){
        Uri uri=getIntent().getData();

        if(uri !=null){
            stadiumId=uri.getQueryParameter("stadiumId");
        }
    }


    public final void initRefresh() {
        mPtrFrameLay.setLastUpdateTimeRelateObject(this);
        mPtrFrameLay.setPtrHandler(new AppointBallRefreshHandler(this));
    }



    /**
     * Example: with loadType 1 and 20 rows loaded, skipNum is 20 and the following page is
     * requested. With loadType 0 or an empty list, skipNum stays null and the first page is
     * fetched.
     */
    public final void loadAppointList() {
        this.skipNum = null;
        if(this.loadType == 1 && adapter.getDatas().size()>0){
            this.skipNum = adapter.getDatas().size();
        }

        // The previous presenter is paused before it is replaced, and the new one is resumed
        // before any request is made on it.
        Presenter previous = this.presenter;
        if (previous != null) {
            previous.onPause();
        }
        this.presenter = null;
        this.presenter = new AppointParkPresenter(this);
        this.presenter.onResume();
        this.presenter.getAppointList(stadiumId, skipNum);
    }


    /**
     * Every response ends the pull-to-refresh animation and pauses the presenter that sent the
     * request, then is handled by type.
     */
    @Override
    public void appointParkCallBack(DorroLixTypeEvent matchTypeEvent) {
        if (mPtrFrameLay != null) {
            mPtrFrameLay.refreshComplete();
        }

        Presenter previous = this.presenter;
        if (previous != null) {
            previous.onPause();
        }

        if (matchTypeEvent.type == 0) {
            stadiumName=matchTypeEvent.body.stadiumName;
            //加载预约列表
            if (matchTypeEvent.code == 0) {
                ArrayList<ReserveMessage> appointList = matchTypeEvent.body.reserveMgList;
                if (appointList != null) {
                    // Any loadType other than 0 appends. The empty view is toggled from the whole
                    // adapter list, not from the page just received, so an empty later page keeps
                    // the earlier rows visible.
                    if (loadType == 0) {
                        adapter.setData(appointList);
                    } else {
                        adapter.appendData(appointList);
                    }

                    boolean isEmpty = adapter.getDatas().isEmpty();
                    mRvMatch.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    mEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                }

            }

            // The manager flag and the title-bar button follow every type 0 response that has a
            // body, whatever its code.
            if(matchTypeEvent!=null && matchTypeEvent.body!=null){
                isStadiumManager = (matchTypeEvent.body.isStadiumManager == 1);
                mRightLayout.setVisibility(isStadiumManager? View.VISIBLE : View.GONE);
            }

        }

        // When an order comes back it goes to payment, and the progress dialog stays up. A missing
        // order or a non-zero code closes the dialog and shows the server's message.
        if (matchTypeEvent.type == 1) {
            if (matchTypeEvent.code == 0) {
                WechatOrder order = matchTypeEvent.body.order;
                if (order != null) {
                    payWithWechat(order);
                } else {
                    dismissDialog();
                    ToastUtil2.show(this, matchTypeEvent.message);
                }
            } else {
                dismissDialog();
                ToastUtil2.show(this, matchTypeEvent.message);
            }
        }

        // The pay dialog closes whatever the outcome. Success also shows the share dialog for
        // pendingOrderId. Either way loadType is reset to 0, so the list reloads from the first
        // page.
        if (matchTypeEvent.type == 2) {
            dismissDialog();
            if(this.payDialog!=null){
                this.payDialog.dismiss();
            }
            ToastUtil2.show(this, matchTypeEvent.body.paySuccess == 1 ? "支付成功！" : "支付失败！");

            if(matchTypeEvent.body.paySuccess==1){
                AnalyticsEvents.onEvent(this, AnalyticsEvents.successfulAppointment, new HashMap<String, String>() {
                    {
                        put("Qiu_you_quan", AppointBallActivity.getCircleId(AppointBallActivity.this));
                    }
                });

                successDialog.setInviteId(pendingOrderId);
                successDialog.setStadiumName(stadiumName);
                successDialog.show();
            }


            this.loadType = 0;
            this.loadAppointList();
        }

        // Result of the cancellation confirmed in the row dialog. It uses the position stored in
        // cancelPosition at that moment.
        if (matchTypeEvent.type == 3) {
            dismissDialog();
            if (matchTypeEvent.code == 0) {
                // The row is removed from the backing list (data index is position - 1) and the view;
                // the rows below are bound again so their tags hold their new positions.
                adapter.getDatas().remove(cancelPosition - 1);
                adapter.notifyItemRemoved(cancelPosition);
                // The rebound range runs from the removed position to the last adapter item, with
                // getItemCount() minus cancelPosition as its count.
                adapter.notifyItemRangeChanged(cancelPosition, adapter.getItemCount() - cancelPosition);
            } else {
                ToastUtil2.show(this, "取消失败，请重试！");
            }
        }
    }



    /**
     * Whenever no MainActivity is running, StartActivity is launched before this screen closes, so
     * there is an app screen to return to.
     */
    @Override public void finish() {
        if (!isActivityRunning(this, MainActivity.class)) {
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * The share dialog is created only once. The Uri check runs after the intent extras, so a
     * stadiumId from the Uri takes precedence.
     */
    public final void initData(){
        if(successDialog==null){
            successDialog = new ShareDialog(this, 2131690046);
        }

        successDialog.setShareType("invitegolfers");

        stadiumId = getIntent().getStringExtra("stadiumId");
        circleId= getIntent().getStringExtra("circleId");
        initStadiumIdFromUri();

    }

    /**
     * The binding class connects this method to the back layout and the title-bar right layout.
     * The right layout opens the create-match web page for this stadium on the test or production
     * host, and sets needRefresh so the list reloads on resume.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.view_title_bar_right_layout:
                Navigator.openWebViewInActivity(this, "", (AppEnvUtil.isTestEnv() ? "https://testh5.ballgame.example/" : "https://h5.ballgame.example/") + "m/appCreateMatch/" + stadiumId);
                needRefresh = true;
                break;
        }
    }

    /**
     * Called by the pay dialog, and an empty id is ignored. The id is kept for the success share
     * dialog, and the server's answer arrives as type 1.
     */
    @Override
    public void placeOrder(String reserveActiviteId) {
        if(TextUtils.isEmpty(reserveActiviteId)){
            return;
        }

        this.pendingOrderId = reserveActiviteId;

        Presenter previous = this.presenter;
        if (previous != null) {
            previous.onPause();
        }
        this.presenter = null;
        this.presenter = new AppointParkPresenter(this);
        this.presenter.onResume();
        this.presenter.placeOrder(reserveActiviteId);
        this.showDialog();
    }

    /**
     * The right layout starts hidden; appointParkCallBack shows it once a response marks the user
     * as stadium manager.
     */
    public final void initTitleBar() {
        ((TextView)findViewById(R.id.view_title_bar)).setText("约球");
        ((ImageView)findViewById(R.id.view_title_bar_right)).setImageResource(2131558407);
        findViewById(R.id.view_title_bar_right).setVisibility(View.VISIBLE);

        //默认为false，点击右侧去发布，返回时会根据isStadiumManager，来触发发布按钮显示处理
        mRightLayout.setVisibility( false? View.VISIBLE : View.GONE);
    }

    /**
     * Synchronized on the activity. It keeps the order, shows the progress dialog, registers a
     * result callback and then starts payment. errCode 0 asks the server for the order result by
     * outTradeNo, which returns as type 2. Any other code only closes the progress dialog, and the
     * pay dialog stays open.
     */
    public final synchronized void payWithWechat(WechatOrder request) {
        if (request  == null) return;
        showDialog();
        order = request;
        TranscodeUploader.logError("wechatpay", order.toString());
        wechatPayApi.setResultCallback(errCode -> {
            TranscodeUploader.logError("wechatpay", "结果：" + errCode);
            if (errCode == 0) {
                TranscodeUploader.logError("wechatpay", "支付成功！");

                Presenter previous = this.presenter;
                if (previous != null) {
                    previous.onPause();
                }
                this.presenter = null;
                this.presenter = new AppointParkPresenter(this);
                this.presenter.onResume();
                this.presenter.getOrderResult(request.getOutTradeNo());

            } else {
                dismissDialog();
            }
        });
        // The callback is registered before payment starts, so the result always has a receiver.
        wechatPayApi.payWithOrder(order);

    }


}
