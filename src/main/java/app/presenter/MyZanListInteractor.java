/*
 * Loads the list from getMyZanList into a CommentListEvent with total -1 and, whenever the reply
 * code is 1, saves the event as JSON through MessageDao under kind 2.
 */
package app.presenter;

import android.util.Log;

import app.db.MessageDao;
import app.event.BaseEvent;
import app.event.CommentListEvent;
import app.util.TranscodeUploader;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class MyZanListInteractor implements Interactor {

    private final CommentPresenter presenter;

    public MyZanListInteractor(CommentPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadMyZanListData");
        Response response = AppModule.getInstance().getHttps().getMyZanList();
        // This log line reads data.commends, so data must be non-null even before the event is
        // built.
        TranscodeUploader.logInfo("===","loadMyZanListData--msg="+response.data.commends);
        BaseEvent event=new CommentListEvent(response.header.ret,response.header.msg,response.data.commends,-1);
        // Unlike the comment-list version, a null or empty list is still saved when the code is 1.
        if(event.code==1){
            Gson gson = new Gson();
            String json = gson.toJson(event);

            MessageDao.saveMessage(json,2);
            Log.e("","-------------->点赞"+json);
        }
        return event;
    }
}
