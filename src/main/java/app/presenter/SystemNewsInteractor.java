/*
 * Loads the system notice list, stores a non-empty list as JSON through MessageDao, and returns
 * the list as a NoticeListEvent.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.db.MessageDao;
import app.event.NoticeListEvent;
import app.util.Logger;

public class SystemNewsInteractor implements Interactor {

    public final SystemNewsPresenter presenter;

    public SystemNewsInteractor(SystemNewsPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public Object invoke() {
        Logger.logInfo("===","loadSystemNewList");
        Response response = AppModule.getInstance().getHttps().getSystemNewsList();
        Logger.logInfo("===","loadSystemNewList---msg"+response.header.msg);
        NoticeListEvent event = new NoticeListEvent(response.header.ret, response.header.msg, response.data.noticeList);
        // Only a non-null list with at least one notice is saved, so an empty reply writes
        // nothing; the save passes the constant 3 along with the JSON.
        if (response.data.noticeList != null && response.data.noticeList.size()>0){
            MessageDao.saveMessage(new Gson().toJson(event),3);
        }
        return new NoticeListEvent(response.header.ret, response.header.msg, response.data.noticeList);
    }
}
