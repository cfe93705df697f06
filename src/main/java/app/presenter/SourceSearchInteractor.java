/*
 * Searches sources by keyword through getHttps() and returns the matching sourceList in a
 * CourtSourcesEvent with ret and msg, the same event type as the recommendation request in
 * SourceRecommendInteractor.
 */
package app.presenter;

import app.event.CourtSourcesEvent;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class SourceSearchInteractor implements Interactor {
    private final SourcePresenter sourcePresenter;
    private final String keyword;

    public SourceSearchInteractor(SourcePresenter presenter, String keyword) {
        sourcePresenter = presenter;
        this.keyword = keyword;

    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttps().sourceList(keyword);
        return new CourtSourcesEvent(response.header.ret, response.header.msg,
                response.data.sourceList);
    }
}
