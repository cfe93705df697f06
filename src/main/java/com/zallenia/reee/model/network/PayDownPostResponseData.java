/*
 * Order and payment payload that matches PayDownResponseData field for field. The one difference
 * is that products holds ProductPost instead of Product. The existing group comments mark orderId
 * and url as tracking-point related and post as pushSnapshot related.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.OrderItem;
import com.zallenia.reee.model.OrderPlayHalfCourtVideo;
import com.zallenia.reee.model.OrderPost;
import com.zallenia.reee.model.ProductPost;

import java.util.List;

public class PayDownPostResponseData {
    public List<OrderItem> orderList;
    public int isOpen;//是否打开录制
    public String endTime;
    public List<ProductPost> products;
    /**
     * Starts at -1 instead of 0 until assigned.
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
     * Prints every field with strings quoted. Nested objects and lists use their own toString, and
     * null fields print as null.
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
