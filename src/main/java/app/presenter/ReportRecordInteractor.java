/*
 * Serialises a ReportRecordRequest to JSON with Gson, wraps it in a TypedJsonString and posts it
 * through reportRecord. It returns a BaseEvent carrying only the header's ret and msg.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.BaseEvent;

public class ReportRecordInteractor implements Interactor {
    public final ReportRecordPresenter presenter;
    public final ReportRecordPresenter.ReportRecordRequest request;

    public ReportRecordInteractor(ReportRecordPresenter presenter, ReportRecordPresenter.ReportRecordRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public Object invoke() {
        // By default Gson leaves out null fields, so each record carries only the fields its
        // factory method set plus the defaults filled in at construction.
        Response response = AppModule.getInstance().getHttps().reportRecord(new TypedJsonString(new Gson().toJson(request)));
        return new BaseEvent(response.header.ret, response.header.msg);
    }
}
