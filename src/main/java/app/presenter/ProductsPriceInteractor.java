/*
 * Asks productsInPost for the products tied to a post, video, order, stadium or match group
 * described by a ProductsPriceRequestModel, and returns whether they are open, the order id and
 * the products in an OpenProductsEvent.
 */
package app.presenter;

import com.zallenia.reee.model.network.PayDownPostResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.OpenProductsEvent;

public class ProductsPriceInteractor implements Interactor {

    public final ProductsPricePresenter presenter;
    public final ProductsPricePresenter.ProductsPriceRequestModel productsPricRequestModel;

    public ProductsPriceInteractor(ProductsPricePresenter presenter, ProductsPricePresenter.ProductsPriceRequestModel productsPricRequestModel) {
        this.presenter = presenter;
        this.productsPricRequestModel = productsPricRequestModel;
    }

    @Override
    public Object invoke() {
        // All six getters are read when invoke runs, so setter changes made to the shared model
        // before then are sent.
        PayDownPostResponse response = AppModule.getInstance().getHttps().productsInPost(
                productsPricRequestModel.getPost(),productsPricRequestModel.getVideoId(),
                productsPricRequestModel.getType(),productsPricRequestModel.getOrderId(),productsPricRequestModel.getStadiumId(),productsPricRequestModel.getMatchGroupId());
        return new OpenProductsEvent(response.header.ret,response.header.msg,response.data.isOpen,response.data.orderId,response.data.products);
    }
}
