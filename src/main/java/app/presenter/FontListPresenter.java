/*
 * Loads the font list for a sort value and passes each FontListEvent to the view; sort is saved
 * before the interactor starts so tokenHasBeenRefreshed reloads the same list.
 */
package app.presenter;

import app.event.FontListEvent;
import app.presenter.view.FontListView;
import com.zallenia.reee.mvp.presenter.Presenter;

public class FontListPresenter extends Presenter<FontListView> {
    public String sort;


    public FontListPresenter(FontListView view) {
        super(view);
    }

    public void loadFontList(String sort) {
        this.sort = sort;
        super.onExecute(new FontListInteractor(this, sort));
    }


    @Override
    public void tokenHasBeenRefreshed() {
        loadFontList(sort);
    }

    public void onEvent(FontListEvent event) {
        view.onFontListLoaded(event);
    }
}
