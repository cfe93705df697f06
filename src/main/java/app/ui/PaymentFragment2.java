/*
 * Payment screen that turns one button tap into a WeChat payment. The tap asks OrderPresenter for
 * order data. onOrderCallback then either hands the returned order to WeChatPayManager and closes
 * the activity, or re-enables the button and shows the error. Arguments written by newInstance are
 * read in onCreate, and the button and back key are wired in onViewCreated. The order presenter
 * exists only from the request until its answer or a pause.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zallenia.reee.R;

import app.event.WechatOrderEvent;
import app.presenter.OrderPresenter;
import app.presenter.view.OrderCallbackView;
import app.media.video.ToastUtil2;
import app.util.WeChatPayManager;

public class PaymentFragment2 extends Fragment implements OrderCallbackView {

    public View payButton;
    /**
     * Stays -1 when no arguments were given; requestOrderData then does nothing.
     */
    public int payType = -1;
    public int fromType = -1;
    public int orderType = -1;
    public String postId,order_id;

    public OrderPresenter orderPresenter;
    public WeChatPayManager payManager;
    /**
     * Created by the field initializer, so it exists before any view; onViewCreated attaches it to
     * the root view.
     */
    public View.OnKeyListener keyListener = new BackKeyListener2(this);


    public final void requestOrderData(){
        if(payType == -1) return;
        // A new presenter is made for each request, and the field holds only the latest one.
        // Duplicates are kept out by locking the button below.
        orderPresenter = new OrderPresenter(this);
        orderPresenter.onResume();
        orderPresenter.getOrderData(payType,order_id,null);
        // Disabled until an order result, a pay result or a pause turns it back on, so taps cannot send
        // duplicate requests.
        payButton.setClickable(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps -1 or null, and payManager stays null.
        if(getArguments() != null){
            payType = getArguments().getInt("paytype");
            order_id = getArguments().getString("order_id");
            postId = getArguments().getString("post_id");
            fromType = getArguments().getInt("from_type");
            orderType = getArguments().getInt("order_type");

            payManager = WeChatPayManager.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment2, container, false);
    }

    @Override
    public void onOrderCallback(WechatOrderEvent wechatOrderEvent) {
        if(wechatOrderEvent.code == 1){
            // The pay result later re-enables the button through this callback, whatever the
            // result code is.
            payManager.setResultCallback(new ClickableResetCallback(this));
            payManager.startPay(wechatOrderEvent.wechatOrder,order_id,wechatOrderEvent.wechatOrder.getPayType(),postId,"",fromType,orderType);
            // The activity closes right after payment starts, without waiting for the pay result.
            getActivity().finish();
        }else{
            payButton.setClickable(true);
            ToastUtil2.show(getActivity(),wechatOrderEvent.message);
        }
        // Released after either outcome, so a later onPause does not treat the request as still
        // pending.
        releaseOrderPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A non-null presenter means a request was sent and not yet answered, so the button locked
        // by requestOrderData is unlocked before the presenter is dropped.
        if(orderPresenter != null && payButton != null){
            payButton.setClickable(true);
        }
        releaseOrderPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view must be focusable, also in touch mode, to take focus and receive the back
        // key through keyListener.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(keyListener);

        payButton =  view.findViewById(R.id.final_payment_btn);
        payButton.setOnClickListener(new PaymentClickListener(this));
    }
    public final void releaseOrderPresenter(){
        if(orderPresenter != null){
            orderPresenter.onPause();
            orderPresenter = null;
        }
    }

    /**
     * Packs the arguments that onCreate reads back. postType is stored under "order_type".
     */
    public static PaymentFragment2 newInstance(int payType, String order_id,String post_id,int from,int postType) {
        PaymentFragment2 fragment = new PaymentFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("paytype", payType);
        bundle.putString("order_id", order_id);
        bundle.putString("post_id",post_id);
        bundle.putInt("from_type",from);
        bundle.putInt("order_type",postType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
