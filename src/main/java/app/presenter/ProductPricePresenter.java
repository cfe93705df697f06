/*
 * Requests product prices through ProductsInteractor with a ProductPriceRequest and passes each
 * ProductEvent to the view's productsPrice. The last request object is kept so
 * tokenHasBeenRefreshed can send it again; before any request it is null and the retry does
 * nothing. ProductPriceRequest carries either a video id and type, or a single id stored as
 * orderId or as post.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ProductEvent;
import app.presenter.view.ProductsPriceDetailView;

public class ProductPricePresenter extends Presenter<ProductsPriceDetailView> {
    /**
     * Only the reference is kept, so later changes made through the setters on the same object are
     * also sent by a retry.
     */
    public ProductPriceRequest productsPricRequestModel;

    public ProductPricePresenter(ProductsPriceDetailView view) {
        super(view);
    }

    public void productsPrice(ProductPriceRequest productsPricRequestModel) {
        this.productsPricRequestModel = productsPricRequestModel;
        super.onExecute(new ProductsInteractor(this, productsPricRequestModel));
    }

    public void onEvent(ProductEvent event) {
        view.productsPrice(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        if(productsPricRequestModel != null){
            productsPrice(productsPricRequestModel);
        }
    }

    public static class ProductPriceRequest {
        public String videoId = null;
        public String type = null;
        public String orderId = null;
        public String post = null;

        public ProductPriceRequest() {
        }

        public ProductPriceRequest(String videoId, String type) {
            this.videoId = videoId;
            this.type = type;
        }

        /**
         * The boolean picks the field: true stores the id in orderId and false stores it in post.
         * The other of those two and both video fields stay null. For example, ("A1", false) gives
         * post "A1" and orderId null.
         */
        public ProductPriceRequest(String orderId, boolean isOrder) {
            if (isOrder) {
                this.orderId = orderId;
            } else {
                this.post = orderId;
            }
            this.videoId = null;
            this.type = null;

        }

        public String getOrderId() {
            return orderId;
        }

        public String getPost() {
            return post;
        }

        public String getType() {
            return type;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
