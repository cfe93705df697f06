/*
 * Checks a code for an account through validateCode and returns a StorageEvent with the response
 * header's ret and msg, the event ValidateCodePresenter passes to its view. The response body is
 * not read.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.StorageEvent;

public class ValidateCodeInteractor implements Interactor {
    public final ValidateCodePresenter presenter;
    public final String account;
    public final String code;

    public ValidateCodeInteractor(ValidateCodePresenter presenter, String account, String code) {
        this.presenter = presenter;
        this.account = account;
        this.code = code;
    }

    @Override
    public Object invoke() {
        Response result = AppModule.getInstance().getHttps().validateCode(account,code);
        return new StorageEvent(result.header.ret, result.header.msg);
    }
}
