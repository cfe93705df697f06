/*
 * Requests an SMS code by sending a Gson-serialized GetSMSRequest of phone number, existing-phone
 * flag and session key through the getHttpWithoutToken client. It returns a SessionEvent with the
 * reply's code, message and session key.
 */
package app.presenter;

import app.event.SessionEvent;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.GetSMSRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

public class SendCodeInteractor2 implements Interactor {

    private final String phoneNum;
    /**
     * This is a boxed Boolean, so a null value reaches GetSMSRequest unchanged.
     */
    private final Boolean isExistPhone;
    private final String sessionKey;
    private SmsCodePresenter presenter;

    public SendCodeInteractor2(SmsCodePresenter presenter, String phoneNum, Boolean isExistPhone, String sessionKey) {
        this.presenter=presenter;
        this.phoneNum=phoneNum;
        this.isExistPhone=isExistPhone;
        this.sessionKey=sessionKey;
    }
    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttpWithoutToken().sendCode(new TypedJsonString(new Gson().toJson(new GetSMSRequest(phoneNum, isExistPhone, sessionKey))));
        // With no body, the event still carries the code and message, but the session key is null.
        if(response.body==null){
            return new SessionEvent(response.code,response.message,null);
        }else{
            return new SessionEvent(response.code,response.message,response.body.getSessionKey());
        }
    }
}
