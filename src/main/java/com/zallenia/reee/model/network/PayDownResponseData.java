/*
 * Order and payment payload covering the order list and a single order, the recording switch and
 * end time, and Product offers. It also carries a type code, a tracking order id and url, a
 * success flag, and the post and half-court video items for the payment guide.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.OrderItem;
import com.zallenia.reee.model.OrderPlayHalfCourtVideo;
import com.zallenia.reee.model.OrderPost;
import com.zallenia.reee.model.Product;

import java.util.List;

public class PayDownResponseData {
    public List<OrderItem> orderList;
    public int isOpen;//是否打开录制
    public String endTime;
    public List<Product> products;
    /**
     * Starts at -1 instead of 0, so an unassigned type reads as -1.
     */
    public int type = -1;

    //打点相关
    public String orderId;
    public String url;

    public int successed;
    public OrderItem order;

    //pushSnapshot相关
    public OrderPost post;
    public OrderPlayHalfCourtVideo halfCourtVideo;//跳转到引导界面支付



    /**
     * Builds a one-line dump of all fields for logs, in which null references print as null.
     */
    @Override
    public String toString() {
        return "PayDownResponseData{" +
                "orderList=" + orderList +
                ", isOpen=" + isOpen +
                ", endTime='" + endTime + '\'' +
                ", products=" + products +
                ", type=" + type +
                ", orderId='" + orderId + '\'' +
                ", url='" + url + '\'' +
                ", successed=" + successed +
                ", order=" + order +
                ", post=" + post +
                ", halfCourtVideo=" + halfCourtVideo +
                '}';
    }
}
