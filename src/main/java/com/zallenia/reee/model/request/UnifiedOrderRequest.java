/*
 * Request body combining an integer type, a related order id and a product id.
 */
package com.zallenia.reee.model.request;

public class UnifiedOrderRequest {

    public int type;
    // 关联订单ID
    public String postOrder;
    //商品ID
    public String productId;

    /**
     * The parameter postOrderID is stored in the field postOrder.
     */
    public UnifiedOrderRequest(int type, String postOrderID, String productId) {
        this.type = type;
        this.postOrder = postOrderID;
        this.productId = productId;
    }
}
