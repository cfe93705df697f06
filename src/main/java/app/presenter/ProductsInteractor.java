/*
 * Requests products for the post, video, type or order held by a request model and returns them
 * with the header's code and message in a ProductEvent.
 */
package app.presenter;

import com.zallenia.reee.model.network.PayDownResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.ProductEvent;

public class ProductsInteractor implements Interactor {

    public final ProductPricePresenter presenter;
    public final ProductPricePresenter.ProductPriceRequest productsPricRequestModel;

    public ProductsInteractor(ProductPricePresenter presenter, ProductPricePresenter.ProductPriceRequest productsPricRequestModel) {
        this.presenter = presenter;
        this.productsPricRequestModel = productsPricRequestModel;
    }

    @Override
    public Object invoke() {
        // Null fields in the model are passed on as null, so the model decides which of the four
        // values the call is made with.
        PayDownResponse response = AppModule.getInstance().getHttps().products(
                productsPricRequestModel.getPost(),productsPricRequestModel.getVideoId(),
                productsPricRequestModel.getType(),productsPricRequestModel.getOrderId());
        return new ProductEvent(response.header.ret,response.header.msg,response.data.products);
    }
}
