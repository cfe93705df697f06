/*
 * Requests the font list for one sort value through getHttps() and wraps the reply's ret, msg and
 * data list in a FontListEvent for FontListPresenter's onEvent handler.
 */
package app.presenter;

import app.event.FontListEvent;
import com.zallenia.reee.model.network.FontResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class FontListInteractor implements Interactor {
    private final FontListPresenter fontListPresenter;
    private final String sort;

    public FontListInteractor(FontListPresenter presenter, String sort) {
        fontListPresenter = presenter;
        this.sort = sort;
    }

    @Override
    public Object invoke() {
        FontResponse response = AppModule.getInstance().getHttps().getFontList(sort);
        return new FontListEvent(response.header.ret, response.header.msg,
                response.data.list);
    }
}
