// Stand-in for TUIKit: one message shown in the chat list.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {

    private String fromUser;
    private TIMMessage timMessage;

    /**
     * This stub always gives null here, as nothing sets fromUser, while TUIKit gives the sender.
     */
    public String getFromUser() {
        return fromUser;
    }

}
