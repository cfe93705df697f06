/*
 * Declares the single view callback, which receives a ProductEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ProductEvent;

public interface ProductsPriceDetailView extends PresenterView {
    void productsPrice(ProductEvent event);
}
