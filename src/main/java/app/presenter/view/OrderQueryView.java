/*
 * Declares the single view callback, which receives a PayDownEvent2.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.PayDownEvent2;

public interface OrderQueryView extends PresenterView {
    void onOrderQueryCallBack(PayDownEvent2 event);
}
