/*
 * Starts add or remove collection requests for a post and forwards each TagResultEvent to the
 * view. Each start records tag (1 for add, 2 for remove) and the post id, so tokenHasBeenRefreshed
 * can replay the last request; while tag is still 0 nothing is replayed.
 */
package app.presenter;

import app.event.TagResultEvent;
import app.presenter.view.CollectionView;
import com.zallenia.reee.mvp.presenter.Presenter;

public class CollectionPresenter extends Presenter<CollectionView> {

    public CollectionPresenter(CollectionView view) {
        super(view);
    }

    public int tag = 0;
    public String  postId;


    public void AddCollection(final String  postId){
        tag = 1;
        this.postId = postId;
        super.onExecute(new AddCollectionInteractor(this,postId));
    }


    public void onEvent(TagResultEvent event) {
        view.onAddOrRemoveCollection(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        if(tag == 1){
            AddCollection(postId);
        }else if(tag == 2){
            removeCollection(postId);
        }
    }

    public void removeCollection(final String  postId){

        tag = 2;
        this.postId = postId;
        super.onExecute(new RemoveCollectionInteractor(this,postId));

    }
}
