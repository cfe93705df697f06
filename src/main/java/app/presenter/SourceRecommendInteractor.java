/*
 * Requests recommended sources with no arguments and returns a CourtSourcesEvent of the reply's
 * ret, msg and sourceList, the same event type that SourceSearchInteractor returns for keyword
 * searches.
 */
package app.presenter;

import app.event.CourtSourcesEvent;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class SourceRecommendInteractor implements Interactor {
    private final SourcePresenter sourcePresenter;

    public SourceRecommendInteractor(SourcePresenter presenter) {
        sourcePresenter = presenter;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttps().sourceRecommend();
        return new CourtSourcesEvent(response.header.ret, response.header.msg,
        response.data.sourceList);
    }
}
