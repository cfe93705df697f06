/*
 * Response base holding a status code, default -1, and a message, default empty.
 */
package com.zallenia.reee.mvp.response;

/**
 * @description 返回数据基类
 */
public class BaseResponse{

    public int code = -1;
    public String message = "";
}
