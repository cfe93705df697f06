/*
 * Request body holding a single order identifier, set in the constructor.
 */
package com.zallenia.reee.model.request;

public class PayCancelRequest {

    public String order;

    public PayCancelRequest(String order) {
        this.order = order;
    }
}
