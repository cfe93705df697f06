/*
 * Looks up products for a request described by ProductsPriceRequestModel: productsPrice stores the
 * model and runs ProductsPriceInteractor, onEvent passes the OpenProductsEvent to the view, and a
 * token refresh resends the stored model. Each constructor of the model fills one combination of
 * fields and leaves the rest null.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.OpenProductsEvent;
import app.presenter.view.ProductsPriceView;

public class ProductsPricePresenter extends Presenter<ProductsPriceView>{

    /**
     * Mutable holder of the six query values; ProductsPriceInteractor sends any value left null as
     * null.
     */
    public static class ProductsPriceRequestModel {
        public String videoId;
        public String type;
        public String orderId;
        public String post;
        public String stadiumId;
        public String matchGroupId;

        /**
         * Every field ends up null, matchGroupId by Java's default.
         */
        public ProductsPriceRequestModel(){
            videoId = null;
            type = null;
            orderId = null;
            post = null;
            stadiumId = null;
        }

        /**
         * The flag chooses where the single string goes: true stores it as orderId, false as post,
         * so ("a1", false) gives post "a1" and orderId null.
         */
        public ProductsPriceRequestModel(String orderId, boolean b){
            if(b) {
                this.orderId = orderId;
            } else {
                this.post = orderId;
            }
            videoId = null;
            type = null;
            stadiumId = null;
        }

        public ProductsPriceRequestModel(String videoId, String type){
            this.videoId = videoId;
            this.type = type;
            orderId = null;
            post = null;
            stadiumId = null;
        }

        /**
         * Sets stadiumId and matchGroupId; the Boolean only separates this overload from the
         * (videoId, type) one and is not read.
         */
        public ProductsPriceRequestModel(String stadiumId,String matchGroupId,Boolean b){
            videoId = null;
            type = null;
            orderId = null;
            post = null;
            this.stadiumId = stadiumId;
            this.matchGroupId=matchGroupId;
        }

        /**
         * Only stadiumId is set; the other five values stay null.
         */
        public ProductsPriceRequestModel(String stadiumId){
            videoId = null;
            type = null;
            orderId = null;
            post = null;
            this.stadiumId = stadiumId;
        }

        public String getVideoId(){
            return videoId;
        }
        public String getType(){
            return type;
        }
        public String getOrderId(){
            return orderId;
        }
        public String getPost(){
            return post;
        }
        public String getStadiumId(){
            return stadiumId;
        }
        public String getMatchGroupId(){
            return matchGroupId;
        }


        public void setVideoId(String videoId){
            this.videoId = videoId;
        }
        public void setType(String type){
            this.type = type;
        }
        public void setOrderId(String orderId){
            this.orderId = orderId;
        }
        public void setPost(String post){
            this.post = post;
        }
        public void setStadiumId(String stadiumId){
            this.stadiumId = stadiumId;
        }
        public void setMatchGroupId(String matchGroupId){
            this.matchGroupId = matchGroupId;
        }
    }



    /**
     * Last model sent; null until productsPrice is first called.
     */
    public ProductsPriceRequestModel productsPricRequestModel;

    public ProductsPricePresenter(ProductsPriceView view) {
        super(view);
    }

    @Override
    public void tokenHasBeenRefreshed() {
            // Before any request there is no model, so a refresh then does nothing.
            if(this.productsPricRequestModel != null ) productsPrice(productsPricRequestModel);
    }

    public void productsPrice(ProductsPriceRequestModel productsPricRequestModel){
        this.productsPricRequestModel = productsPricRequestModel;
        super.onExecute(new ProductsPriceInteractor(this,productsPricRequestModel));
    }

    public void onEvent(OpenProductsEvent event){
        view.productsPrice(event);
    }
}
