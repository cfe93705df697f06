/*
 * Request body that carries the chosen ids together with the batch action type.
 */
package com.zallenia.reee.model;

/**
 * 批量操作请求体：ids 与操作类型（delete、read、video）
 */
public class DeleteRequest {

    public String[] ids;
    public String type;

    public DeleteRequest(String[] ids, String type) {
        this.ids = ids;
        this.type = type;
    }
}
