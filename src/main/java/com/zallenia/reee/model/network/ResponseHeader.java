/*
 * Status pair of a numeric ret code and message, shared by the reply wrappers.
 */
package com.zallenia.reee.model.network;

/**
 * 网络请求判断，是否成功标识
 */
public class ResponseHeader {
  
  public int ret;
  public String msg;

}
