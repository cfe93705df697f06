/*
 * Declares the single view callback, which receives an OpenProductsEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.OpenProductsEvent;

public interface ProductsPriceView extends PresenterView {
    void productsPrice(OpenProductsEvent event);
}
