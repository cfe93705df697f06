/*
 * Requests order data through UnifiedOrderInteractor with a type, postOrder and productId, and
 * passes each WechatOrderEvent to the view's onOrderCallback. All three arguments are kept in
 * fields so tokenHasBeenRefreshed can send the same request again.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.WechatOrderEvent;
import app.presenter.view.OrderCallbackView;

public class OrderPresenter extends Presenter<OrderCallbackView> {

    public String postOrder;
    public int type;
    public String productId;

    public OrderPresenter(OrderCallbackView view) {
        super(view);
    }

    public void getOrderData(int type, String postOrder, String productId) {
        this.type = type;
        this.postOrder = postOrder;
        this.productId = productId;
        super.onExecute(new UnifiedOrderInteractor(this,type,postOrder, productId));
    }

    public void onEvent(WechatOrderEvent event) {
        view.onOrderCallback(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getOrderData(type, postOrder,productId);
    }
}
