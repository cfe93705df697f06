/*
 * Status code and message with a nested body carrying only imGroupId. The code is a boxed Integer,
 * so it can be null.
 */
package com.zallenia.reee.model.network;

public class JoinIMResponse {
    public static class BodyBean {
        public String imGroupId;
    }
    public Integer code;
    public String message;
    public BodyBean body;
}
