/*
 * Checks a bind verification code for an account on the server and returns the header's ret and
 * msg as a ConfigEvent for ValidateBindCodePresenter.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.ResponseData;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.ConfigEvent;

public class ValidateBindCodeInteractor implements Interactor {

    private final ValidateBindCodePresenter presenter;
    private final String account;
    private final String code;

    public ValidateBindCodeInteractor(ValidateBindCodePresenter presenter,String account,String code){
        this.presenter = presenter;
        this.account = account;
        this.code = code;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttps().validateBindCode(account,code);
        // A null data block is replaced with an empty ResponseData before the event is built; the
        // event itself uses only the header.
        if (response.data == null) response.data = new ResponseData();
        return new ConfigEvent(response.header.ret,response.header.msg);
    }
}
