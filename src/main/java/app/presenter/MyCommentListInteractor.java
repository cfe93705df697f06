/*
 * Loads the list from getMyCommentList and wraps it in a CommentListEvent with total -1. When the
 * reply code is 1 and the list is non-empty, it saves the whole event as JSON through MessageDao
 * under kind 1 before returning it.
 */
package app.presenter;

import android.util.Log;

import app.db.MessageDao;
import app.event.BaseEvent;
import app.event.CommentListEvent;
import app.util.TranscodeUploader;

import com.google.gson.Gson;
import com.zallenia.reee.model.CommentItem;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import java.util.ArrayList;

public class MyCommentListInteractor implements Interactor {

    private final CommentPresenter presenter;

    public MyCommentListInteractor(CommentPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadMyCommentListData");
        Response response = AppModule.getInstance().getHttps().getMyCommentList();
        TranscodeUploader.logInfo("===","loadMyCommentListData--msg="+response.header.msg);
        // The total argument is -1 here; no total is read from this reply.
        BaseEvent event=new CommentListEvent(response.header.ret,response.header.msg,response.data.comments,-1);
        if(event.code==1){
            ArrayList<CommentItem> comments = response.data.comments;
            // A null or empty list skips the save; MyZanListInteractor has no such check.
            if(comments!=null&&comments.size()>0){
                Gson gson = new Gson();
                String json = gson.toJson(event);
                MessageDao.saveMessage(json,1);
                Log.e("","-------------->评论"+json);
            }
        }
        return event;
    }
}
