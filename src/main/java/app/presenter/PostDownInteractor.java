/*
 * Sends the post value to the down endpoint of getHttps and wraps the reply's ret, msg and data in
 * a PayDownDataEvent for DownloadCheckPresenter. The data block is passed through as it is,
 * whatever ret says.
 */
package app.presenter;

import com.zallenia.reee.model.network.PayDownResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.PayDownDataEvent;

public class PostDownInteractor implements Interactor {

    public final DownloadCheckPresenter presenter;
    public final String post;
    public PostDownInteractor(DownloadCheckPresenter presenter, String post) {
        this.presenter=presenter;
        this.post=post;
    }
    @Override
    public Object invoke() {
        PayDownResponse response = AppModule.getInstance().getHttps().down(post);
        return new PayDownDataEvent(response.header.ret,response.header.msg,response.data);
    }

}
