/*
 * Request body linking an order id with a post id; the constructor takes the order id first.
 */
package com.zallenia.reee.model.request;

public class OrderCorrelationRequest {

    // 订单
    public String orderId;
    // 帖子ID
    public String postId;

    public OrderCorrelationRequest(String orderId, String postId) {
        this.orderId = orderId;
        this.postId = postId;
    }
}
