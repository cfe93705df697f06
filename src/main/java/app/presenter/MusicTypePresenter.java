/*
 * Starts the music type load and repeats it after a token refresh, which needs no stored state
 * because the load takes no arguments. Each MusicSelectEvent is passed to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.MusicSelectEvent;
import app.presenter.view.MusicTypeView;

public class MusicTypePresenter extends Presenter<MusicTypeView> {
    public MusicTypePresenter(MusicTypeView view) {
        super(view);
    }

    public void loadMusicType() {
        onExecute(new MusicTypeInteractor(this));
    }

    public void onEvent(MusicSelectEvent event) {
        view.onMusicTypeLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        loadMusicType();

    }
}
