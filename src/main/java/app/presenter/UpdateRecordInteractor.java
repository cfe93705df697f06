/*
 * Uploads a record list by wrapping it in a StadiumRecord and sending it as Gson JSON, then
 * returns a RecordListEvent with the header's code and message.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.StadiumRecord;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.RecordListEvent;

import java.util.List;

public class UpdateRecordInteractor implements Interactor {

    public final RecordPresenter presenter;
    /**
     * A raw List, passed straight into StadiumRecord.
     */
    public final List recordList;
    public final String type;

    public UpdateRecordInteractor(RecordPresenter presenter, List recordList, String type) {
        this.presenter = presenter;
        this.recordList = recordList;
        this.type = type;
    }

    @Override
    public Object invoke() {
        StadiumRecord record = new StadiumRecord(recordList);
        Response resp = AppModule.getInstance().getHttps().updateRecord(new TypedJsonString(new Gson().toJson(record)));
        // No records come back on this path, so the event's list is null, and the type is only
        // echoed.
        return new RecordListEvent(resp.header.ret, resp.header.msg, null, type);
    }
}
