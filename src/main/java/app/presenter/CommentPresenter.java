/*
 * Starts one of three comment-list loads, records which one ran and with what arguments, and on
 * tokenHasBeenRefreshed repeats the last one.
 */
package app.presenter;

import app.event.CommentListEvent;
import app.presenter.view.CommentListView;

import com.zallenia.reee.mvp.presenter.Presenter;

public class CommentPresenter extends Presenter<CommentListView> {

    public String id;
    public String post;
    public String match;
    /**
     * Last load kind: 0 none yet, 1 comment list, 2 getMyCommentList, 3 getMyZanList; only
     * tokenHasBeenRefreshed reads it.
     */
    public int tag=0;

    public CommentPresenter(CommentListView view) {
        super(view);
    }

    public void loadCommentListData(String id, String post, String match) {
        // The tag and arguments are stored before the interactor starts, so a refresh can replay
        // exactly this call.
        tag=1;
        this.id=id;
        this.post=post;
        this.match=match;
        super.onExecute(new CommentListInteractor(this,id,post,match));
    }

    public void loadMyCommentListData(){
        tag=2;
        super.onExecute(new MyCommentListInteractor(this));
    }
    public void loadMyZanListData(){
        tag=3;
        super.onExecute(new MyZanListInteractor(this));
    }

    public void onEvent(CommentListEvent event) {
         view.onCommentListLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // With tag still 0, no load has run yet and nothing is reissued.
        if(tag==1){
            loadCommentListData( id,  post,  match);
        }else if(tag==2){
            loadMyCommentListData();
        }else if(tag==3){
            loadMyZanListData();
        }
    }
}
