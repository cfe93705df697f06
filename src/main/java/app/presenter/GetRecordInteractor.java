/*
 * Fetches the stored records and returns them in a RecordListEvent tagged with the caller's type.
 * The type is not sent in the request; it is only passed through to the event.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.RecordListEvent;

public class GetRecordInteractor implements Interactor {

    public final String type;
    public final RecordPresenter presenter;

    public GetRecordInteractor(RecordPresenter presenter, String type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public Object invoke() {
        Response resp = AppModule.getInstance().getHttps().getRecord();
        return new RecordListEvent(resp.header.ret, resp.header.msg, resp.data.records, type);
    }
}
