/*
 * Response envelope that pairs a status code and message with a CommentResponseBody payload.
 */
package com.zallenia.reee.model.comment;

/**
 * 通用评论类型封装
 */
public class CommentResponse {
    public int code;
    public String message;
    public CommentResponseBody body;
}
