/*
 * Request body holding a single order identifier, postOrder, set in the constructor.
 */
package com.zallenia.reee.model.request;

public class RefundRequest {

    public String postOrder;

    public RefundRequest(String postOrder) {
        this.postOrder = postOrder;
    }
}
