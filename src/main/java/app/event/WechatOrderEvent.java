/*
 * Carries one WechatOrder object with a result code and message.
 */
package app.event;

import com.zallenia.reee.model.WechatOrder;

/**
 * Event carrying a WeChat order
 */
public class WechatOrderEvent extends BaseEvent {
    public WechatOrder wechatOrder;
    
    public WechatOrderEvent(int code, String message, WechatOrder wechatOrder) {
        super(code, message);
        this.wechatOrder = wechatOrder;
    }
}
