/*
 * One danmaku message for DorroLix, holding the sender's avatar and the message text.
 */
package com.zallenia.reee.model.dorroLix;

import java.io.Serializable;

/**
 * 球圈弹幕消息
 */
public class DorroLixMessage implements Serializable {

    public String avatar;
    public String content;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }
}
