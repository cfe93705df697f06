/*
 * Loads the detail data for an id and forwards each PostDetailEvent to the view. The id is kept
 * and tag is set to 1 so that tokenHasBeenRefreshed reloads the same id. Before any load tag is 0,
 * and a refresh is ignored.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.PostDetailEvent;
import app.presenter.view.PlayDetailView;

public class PlayDetailPresenter extends Presenter<PlayDetailView> {

    public String id;
    public int tag=0;

    public PlayDetailPresenter(PlayDetailView view) {
        super(view);
    }

    public void loadPlayDetailData(String id) {
        tag=1;
        this.id=id;
       super.onExecute(new PlayDetailInteractor(this, id));
    }

    public void onEvent(PostDetailEvent event) {
        view.onPlayDetailDataLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        if (tag==1){
            loadPlayDetailData(id);
        }

    }
}
