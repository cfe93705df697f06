/*
 * Loads a music list for a type ID through MusicListInteractor and keeps the ID, so a token
 * refresh reloads the same list. MusicListEvent results are forwarded to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.MusicListEvent;
import app.presenter.view.MusicListView;

/**
 * 废弃
 */
@Deprecated
public class MusicListPresenter extends Presenter<MusicListView> {
    public MusicListPresenter(MusicListView view) {
        super(view);
    }


    /**
     * Null until loadMusicList runs, so a refresh before then reloads with null.
     */
    public String type_id;
    public void loadMusicList(String type_id){
        this.type_id = type_id;
        onExecute(new MusicListInteractor(this, type_id));
    }

    public void onEvent(MusicListEvent event) {
        view.onMusicListLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        loadMusicList(type_id);
    }

}
