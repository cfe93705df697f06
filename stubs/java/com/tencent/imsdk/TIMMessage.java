// Stand-in for Tencent IM SDK v4: a text message with its sender and time.
package com.tencent.imsdk;

public class TIMMessage {

    private String text;
    private String sender;
    private final long timestamp = System.currentTimeMillis() / 1000;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return sender;
    }

    public long timestamp() {
        return timestamp;
    }
}
