/*
 * Declares the single view callback, which receives a WechatOrderEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.WechatOrderEvent;

public interface OrderCallbackView extends PresenterView {
    void onOrderCallback(WechatOrderEvent event);
}
