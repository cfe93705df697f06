/*
 * Handles the return from a WeChat payment, whose result code and order details arrive as intent
 * extras. onCreate records the outcome for statistics and then branches: 0 starts an asynchronous
 * order query whose callback picks the fragment, -1 shows the failure fragment at once, -2 reports
 * the cancel and closes when that report answers, and any other code closes the screen. Each
 * presenter is created on demand and paused and dropped in onPause. A query that onPause cut short
 * is restarted in onResume through the orderQueryPending flag.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.statistic.StatProxy;

import de.greenrobot.event.EventBus;

import app.ui.listener.PayResultCloseListener;
import app.event.PayDownEvent2;
import app.event.ToastEvent;
import app.event.OrderInfo;
import app.ui.PaymentFragment;
import app.ui.PaymentFragment2;
import app.ui.VideoExportFragment;
import app.ui.SavePaySimpleFragment;
import app.ui.PayResultFragment;
import app.presenter.view.OrderQueryView;
import app.presenter.view.ReportPayCancelView;
import app.presenter.PayCancelPresenter;
import app.presenter.ReportRecordPresenter;
import app.presenter.OrderQueryPresenter;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

import java.util.ArrayList;

public class PayResultActivity extends BaseActivity implements OrderQueryView  , ReportPayCancelView{

    public String orderId;
    public String payId;
    /**
     * These defaults match those used in initData. If the result-code extra is missing, -100 sends
     * onCreate to its finish() branch.
     */
    public int payType = - 1;
    public int resultCode = - 100;
    public String postId;

    public int fromType = -1;

    public View backView;
    public TextView mTitle;
    public FrameLayout fragmentContainer;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public OrderQueryPresenter orderQueryPresenter;
    public PayCancelPresenter cancelPresenter;

    public int orderType = -1;
    public String price;
    /**
     * Set when a query starts and cleared only by its callback, so onResume can restart a query
     * that onPause released before it answered.
     */
    private boolean orderQueryPending;
    public final void startOrderQuery(){
       // With a null or empty payId no query runs and the flag stays false, so a successful
       // payment then shows only the "支付成功" title and no fragment.
       if(TextUtils.isEmpty(payId)){
           return;
       }
        orderQueryPending = true;
        // A fresh presenter is made for each query. onResume is called on it before queryOrder,
        // matching how the other presenters here are started.
        orderQueryPresenter = new OrderQueryPresenter(this);
        orderQueryPresenter.onResume();
        orderQueryPresenter.queryOrder(payId);
    }

    public final void startCancelReport(){
        cancelPresenter = new PayCancelPresenter(this);
        cancelPresenter.onResume();
        cancelPresenter.reportPayCancel(orderId);
    }

    /**
     * Nulling the field matters: onResume only restarts the query when the presenter is null.
     */
    public final void releaseOrderQuery(){
        if(orderQueryPresenter != null){
            orderQueryPresenter.onPause();
            orderQueryPresenter = null;
        }
    }

    public final void releaseCancelReport(){
        if(cancelPresenter != null){
            cancelPresenter.onPause();
            cancelPresenter = null;
        }
    }

    public final void initData(){
        Intent intent = getIntent();
        orderId = intent.getStringExtra("wxpay_order_id_key");
        payId = intent.getStringExtra("wxpay_order_pay_id_key");
        payType = intent.getIntExtra("wxpay_order_type_key" , - 1);
        resultCode = intent.getIntExtra("wxpay_result_code_key" , - 100);
        postId = intent.getStringExtra("wxpay_post_id_key");
        fromType = intent.getIntExtra("from_type_key" , - 1);
        orderType = intent.getIntExtra("order_type" , - 1);
        price = intent.getStringExtra("price");
    }

    public final void initView(){
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.title_container));
        mTitle = (TextView)findViewById(R.id.title_text);
        mTitle.setText("支付结果");
        backView = findViewById(R.id.back_btn);
        fragmentContainer = (FrameLayout)findViewById(R.id.fragment_container);
        backView.setOnClickListener(new PayResultCloseListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result_activity);
        initData();
        initView();
        fragmentManager = getSupportFragmentManager();
        // This single transaction is the one showResultFragment later commits, and a
        // FragmentTransaction accepts one commit.
        fragmentTransaction = fragmentManager.beginTransaction();
        Log.e("wechatpay" , "onCreate---pay_result_code=" + resultCode);
        // Only 0 counts as success for this report; -1, -2 and any other code are all recorded
        // with the cancel request.
        if(resultCode == 0){
            StatProxy.commitReportRecoed(ReportRecordPresenter.ReportRecordRequest.getSuccessPayRequest(payId));
        }else{
            StatProxy.commitReportRecoed(ReportRecordPresenter.ReportRecordRequest.getCancelPayRequest(payId));
        }
        if(resultCode == 0){
            //支付成功时进行异步查询,走流程
            mTitle.setText("支付成功");
            startOrderQuery();
            // The statistics event is the list: name, channel, price, plan kind (payType 0 gives
            // "byNumTimes", any other value gives "subscribeMonthly"), status, payId. The status
            // is "1" here, "0" for failure and "-1" for cancel.
            ArrayList<String> list=new ArrayList<>();
            list.add("paymentDone");
            list.add("wechat");
            list.add(price);
            list.add(payType==0?"byNumTimes":"subscribeMonthly");
            list.add("1");
            list.add(payId);
            StatProxy.onRecordEvent(list);
            // Only a successful payment posts OrderInfo on the EventBus.
            EventBus.getDefault().post(new OrderInfo(payId));
        }else if(resultCode == - 1){
            mTitle.setText("支付失败");
            showResultFragment(0);
            ArrayList<String> list=new ArrayList<>();
            list.add("paymentDone");
            list.add("wechat");
            list.add(price);
            list.add(payType==0?"byNumTimes":"subscribeMonthly");
            list.add("0");
            list.add(payId);
            StatProxy.onRecordEvent(list);
        }else if(resultCode == - 2){
            mTitle.setText("支付取消");
            startCancelReport();
            ArrayList<String> list=new ArrayList<>();
            list.add("paymentDone");
            list.add("wechat");
            list.add(price);
            list.add(payType==0?"byNumTimes":"subscribeMonthly");
            list.add("-1");
            list.add(payId);
            StatProxy.onRecordEvent(list);
        }else{
            finish();
        }
    }

    @Override
    public void onOrderQueryCallBack(PayDownEvent2 event) {
        orderQueryPending = false;
        // Code 1 passes the server's successed value as the result, so a query can still end on
        // the failure fragment when that value is 0. Any other code shows the message and then the
        // failure fragment.
        if(event.code == 1){
            showResultFragment(event.data.successed);
        }else{
            ToastUtil2.show(this,event.message);
            showResultFragment(0);
        }
        releaseOrderQuery();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query restarts only when its callback has not arrived and onPause already released
        // the presenter.
        if(orderQueryPending && orderQueryPresenter == null){
            startOrderQuery();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseOrderQuery();
        releaseCancelReport();
    }

    @Override
    public void onReportPayCancelCallBack(ToastEvent event) {
        // The activity closes as soon as the cancel report answers, whatever the event holds.
        finish();
        releaseCancelReport();
    }

    // result: 0 失败, 1 成功
    public final void showResultFragment(int result){
        // f stays null, and nothing is committed, for any result other than 0 or 1, and for a
        // failure from fromType 5 or 6.
        Fragment f = null;
        if(result == 0){
            // For fromType 5 or 6 a failed payment reopens the payment dialog through
            // ChoosePaymentActivity and closes this screen, instead of showing a fragment.
            if (fromType == 5||fromType==6){
                ChoosePaymentActivity.showPaymentDialog(this);
                finish();
            }else{
                f = PaymentFragment2.newInstance(payType,orderId , postId,fromType,orderType);
            }
        }else if(result == 1){
            // Success picks its fragment by fromType: 4 gives PaymentFragment, 5
            // SavePaySimpleFragment, 6 VideoExportFragment, anything else PayResultFragment. For
            // example, fromType 6 with result 1 adds VideoExportFragment.
            if(fromType == 4){
                f = PaymentFragment.newInstance(payType,orderId);
            }else if (fromType==5){
                f=SavePaySimpleFragment.newInstance();
            }
            else if (fromType==6){
                f=VideoExportFragment.newInstance();
            }
            else{
                f = PayResultFragment.newInstance(payType,orderId , postId,fromType);
            }
        }
        if(f != null){
            fragmentTransaction.add(R.id.fragment_container,f);
            // The fragment goes on the back stack, so the first back press pops it and leaves the
            // empty container.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

}
