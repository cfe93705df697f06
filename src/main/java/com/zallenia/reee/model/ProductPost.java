/*
 * Same shape as Product but for products sold on a post: id, string price and single-or-monthly
 * type.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 帖子付费产品
 */
public class ProductPost implements Serializable {

    public String _id;
    public int type;//0 单次 1 包月
    public String price;

    public String getId() {
        return _id;
    }

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}
