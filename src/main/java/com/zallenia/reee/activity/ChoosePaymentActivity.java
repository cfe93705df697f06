/*
 * Offers two purchases, single payment (product type 0) and monthly (any other type), from the
 * "productprice" product list. A tap creates an order through OrderPresenter, and a successful
 * order is handed to WeChatPayManager. requestOrder builds a fresh presenter for each order after
 * releasing the previous one, and onOrderCallback releases it again after handling the result. The
 * payment result goes to ChoosePaymentCallback, which reaches this activity through the static
 * accessors. showPaymentDialog builds the result dialog from any Context.
 */
package com.zallenia.reee.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.ProductPost;

import app.ui.listener.ChoosePaymentCallback;
import app.event.WechatOrderEvent;
import app.presenter.view.OrderCallbackView;
import app.presenter.OrderPresenter;
import app.util.WeChatPayManager;
import app.media.video.ToastUtil2;
import app.ui.widget.ConfirmDialog;
import app.binding.StatusBarUtil;

import java.util.List;

/**
 * 选择支付方式
 */

public class ChoosePaymentActivity extends BaseActivity implements View.OnClickListener, OrderCallbackView {

    public ImageView iv_single_payment;
    public ImageView iv_monthly_pay;

    public OrderPresenter orderPresenter;

    //支付管理员
    public WeChatPayManager paymentManager;

    //单次 包月
    public int payType;
    public List<ProductPost> products;

    //两款商品
    public ProductPost singlePaymentProduct;
    public ProductPost monthlyPaymentProduct;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_payment);
        StatusBarUtil.fitStatusBar(this,findViewById(R.id.rl_title));
        ((ImageView) findViewById(R.id.iv_back_pay_type)).setOnClickListener(this);
        iv_single_payment = findViewById(R.id.iv_single_payment);
        iv_single_payment.setOnClickListener(this);
        iv_monthly_pay = findViewById(R.id.iv_monthly_pay);
        iv_monthly_pay.setOnClickListener(this);
        //获取产品价格列表
        products = (List<ProductPost>) getIntent().getSerializableExtra("productprice");
        TextView tv_single_payment = findViewById(R.id.tv_single_payment);
        TextView tv_monthly_pay = findViewById(R.id.tv_monthly_pay);
        //设置价格显示，并保存商品对象
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getType() == 0) {
                // The single price follows the actual_price string, while the monthly price is
                // followed by the fixed text.
                tv_single_payment.setText(getString(R.string.actual_price) + products.get(i).getPrice());
                singlePaymentProduct = products.get(i);
            } else {
                tv_monthly_pay.setText(products.get(i).getPrice() + "元开通包月下载");
                monthlyPaymentProduct = products.get(i);
            }
        }
        // The manager is obtained through getInstance rather than constructed here.
        paymentManager = WeChatPayManager.getInstance(this);
    }

    public final void requestOrder(int type, String productId) {
        // Any earlier presenter is paused and dropped first, so at most one order presenter is
        // held at a time.
        releaseOrderPresenter();
        //注册定单接收
        orderPresenter = new OrderPresenter(this);
        orderPresenter.onResume();
        // Type 0 orders the single product and type 1 the monthly one; the middle argument is
        // always null here.
        orderPresenter.getOrderData(type, null, productId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_pay_type:
                finish();
                break;
            case R.id.iv_single_payment:
                //判断商品对象是否为空
                if (singlePaymentProduct != null) {
                    //请求订单
                    requestOrder(0, singlePaymentProduct.getId());
                }
                break;
            case R.id.iv_monthly_pay:
                if (monthlyPaymentProduct != null) {
                    //请求订单
                    requestOrder(1, monthlyPaymentProduct.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderCallback(WechatOrderEvent event) {
        //定单请求成功
        if (event.code == 1) {
            String payPrice = "";
            // The price is chosen by the pay type in the returned order, not by the button tapped.
            // Concatenating onto "" turns a price of 9.9 into "9.9"; any type other than 0 or 1
            // leaves it "".
            payType = event.wechatOrder.getPayType();
            if (payType == 0) {
                payPrice = payPrice + singlePaymentProduct.getPrice();
            } else if (payType == 1) {
                payPrice = payPrice + monthlyPaymentProduct.getPrice();
            }
            Log.e("wechatpay", "onOrderCallback");
            // The result callback is set before startPay so the payment outcome reaches
            // ChoosePaymentCallback.
            paymentManager.setResultCallback(new ChoosePaymentCallback(this));
            //准备支付
            if (payType == 0) {
                finish();
                paymentManager.startPay(event.wechatOrder, "0", payType,
                        null, payPrice, 5, 0);
            } else {
                finish();
                paymentManager.startPay(event.wechatOrder, "0", payType,
                        null, payPrice, 6, 0);
            }
        } else {//定单请求失败
            // On failure payType still holds the last successful order's type (0 at first), and
            // that option's button is made clickable again.
            if (payType == 0) {
                iv_single_payment.setClickable(true);
            } else {
                iv_monthly_pay.setClickable(true);
            }
            ToastUtil2.show(this, event.message);
        }
        // Runs on both outcomes, so the presenter never outlives one order response.
        releaseOrderPresenter();
    }

    public static void showPaymentDialog(Context context) {
        ConfirmDialog.ConfirmDialogBuilder payResultDialog = new ConfirmDialog.ConfirmDialogBuilder(context);
        // Both flags are set to false for this dialog before it is created.
        payResultDialog.setBindMode(false);
        payResultDialog.setResult(false);
        // 确定 only closes the dialog, which create's click handler does before calling this
        payResultDialog.setConfirmListener(v -> { });
        ConfirmDialog dialog = payResultDialog.create();
        dialog.show();
    }

    /**
     * Does nothing when no presenter is held, so it can be called before and after every order.
     */
    public final void releaseOrderPresenter() {
        if (orderPresenter != null) {
            orderPresenter.onPause();
            orderPresenter = null;
        }
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static int getPayType(ChoosePaymentActivity activity) {
        return activity.payType;
    }

    public static ImageView getMonthlyPaymentView(ChoosePaymentActivity activity) {
        return activity.iv_monthly_pay;
    }

    public static ImageView getSinglePaymentView(ChoosePaymentActivity activity) {
        return activity.iv_single_payment;
    }
}
