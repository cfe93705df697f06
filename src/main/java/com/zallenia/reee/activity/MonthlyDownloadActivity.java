/*
 * Loads the product list through ProductPricePresenter, keeps the type-1 product and shows its
 * price. A tap asks OrderPresenter for a WeChat order and hands it to WeChatPayManager. Each
 * presenter is created per request and resumed, then released with onPause when its answer arrives
 * or when the activity pauses. The pay button is disabled from the tap until the order fails, the
 * activity pauses mid-order, or MonthlyDownloadCallback turns it back on.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.Product;

import app.binding.StatusBarUtil;
import app.event.ProductEvent;
import app.event.WechatOrderEvent;
import app.media.video.ToastUtil2;
import app.presenter.OrderPresenter;
import app.presenter.ProductPricePresenter;
import app.presenter.view.OrderCallbackView;
import app.presenter.view.ProductsPriceDetailView;
import app.ui.listener.MonthlyDownloadCallback;
import app.util.WeChatPayManager;

/**
 * 包月下载: shows the monthly product's price and pays for it with WeChat.
 */
public class MonthlyDownloadActivity extends BaseActivity implements View.OnClickListener, ProductsPriceDetailView, OrderCallbackView {

    public View payLayout;
    public TextView tvPrice;
    /**
     * Null until a price answer contained a type-1 product; it guards the pay tap and supplies the
     * id and price for the order.
     */
    public Product monthlyProduct;
    public ProductPricePresenter productsPricePresenter; // 获取产品价格
    public OrderPresenter orderPresenter; // 微信下单
    public WeChatPayManager payManager;

    /**
     * Static accessor for MonthlyDownloadCallback, which re-enables the pay button.
     */
    public static View getPayLayout(MonthlyDownloadActivity activity) {
        return activity.payLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_download);

        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("包月下载");
        tvPrice = (TextView) findViewById(R.id.tv_monthly_price);
        payLayout = findViewById(R.id.layout_pay);
        payLayout.setOnClickListener(this);

        payManager = WeChatPayManager.getInstance(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests are dropped on pause, so the price is asked again until it has arrived.
        if (monthlyProduct == null) {
            requestProductsPrice();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseProductsPricePresenter();
        // An order still in flight is dropped by the release below, so the pay button is made
        // clickable again first; otherwise it would stay disabled.
        if (orderPresenter != null) {
            payLayout.setClickable(true);
        }
        releaseOrderPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_pay:
                // Nothing to buy until the monthly product has been loaded.
                if (monthlyProduct != null) {
                    payLayout.setClickable(false);
                    requestOrder();
                }
                break;
        }
    }

    /**
     * Each call builds a fresh presenter; its answer arrives in productsPrice, which releases it.
     */
    public final void requestProductsPrice() {
        productsPricePresenter = new ProductPricePresenter(this);
        productsPricePresenter.onResume();
        productsPricePresenter.productsPrice(new ProductPricePresenter.ProductPriceRequest());
    }

    @Override
    public void productsPrice(ProductEvent event) {
        // Only code 1 is a success; any other code shows the server message and leaves
        // monthlyProduct unchanged, so the next resume asks again.
        if (event.code == 1) {
            if (event.products != null) {
                for (Product pd : event.products) {
                    // Every type-1 product overwrites the one before, so with several the last one
                    // in the list is kept.
                    if (pd.getType() == 1) {
                        monthlyProduct = pd;
                    }
                }
            }
            if (monthlyProduct != null) {
                tvPrice.setText(monthlyProduct.getPrice() + "元开通包月下载");
            }
        } else {
            ToastUtil2.show(this, event.message);
        }
        releaseProductsPricePresenter();
    }

    /**
     * 1 包月下载
     */
    public final void requestOrder() {
        // Dropping any earlier order request first means only the newest order answer reaches
        // onOrderCallback.
        releaseOrderPresenter();
        orderPresenter = new OrderPresenter(this);
        orderPresenter.onResume();
        orderPresenter.getOrderData(1, null, monthlyProduct.getId());
    }

    @Override
    public void onOrderCallback(WechatOrderEvent event) {
        if (event.code == 1) {
            // The pay button stays disabled until MonthlyDownloadCallback hears the result.
            payManager.setResultCallback(new MonthlyDownloadCallback(this));
            payManager.startPay(event.wechatOrder, "0", event.wechatOrder.getPayType(), null, monthlyProduct.getPrice(), 4, 0);
        } else {
            // A failed order turns the button back on at once so the user can try again.
            payLayout.setClickable(true);
            ToastUtil2.show(this, event.message);
        }
        releaseOrderPresenter();
    }

    /**
     * Does nothing when no request is pending, so it can be called from both the callback and
     * onPause.
     */
    public final void releaseProductsPricePresenter() {
        if (productsPricePresenter != null) {
            productsPricePresenter.onPause();
            productsPricePresenter = null;
        }
    }

    public final void releaseOrderPresenter() {
        if (orderPresenter != null) {
            orderPresenter.onPause();
            orderPresenter = null;
        }
    }
}
