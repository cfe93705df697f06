/*
 * Request body pairing an order identifier with an integer success flag, both set in the
 * constructor.
 */
package com.zallenia.reee.model.request;

public class DownloadStatusRequest {

    public String postOrder;
    public int successed;

    public DownloadStatusRequest(String postOrder, int successed) {
        this.postOrder = postOrder;
        this.successed = successed;
    }
}
