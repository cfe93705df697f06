/*
 * Requests a verification code for an account together with the isExistUser flag, and returns the
 * reply's ret and msg as a JumpEvent. The request body is a SendCodeRequest serialized to JSON
 * with Gson and wrapped in TypedJsonString. The account and flag are logged before the request and
 * the reply message after it.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.SendCodeRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.JumpEvent;
import app.util.TranscodeUploader;

/**
 * 发送验证码
 */


    public class SendCodeInteractor implements Interactor {

        public final SendCodePresenter presenter;
        public final String account;
        public final boolean isExistUser;

        public SendCodeInteractor(SendCodePresenter sendCodePresenter, String account, boolean isExistUser) {
            this.presenter=sendCodePresenter;
            this.account=account;
            this.isExistUser=isExistUser;
        }

        @Override
        public Object invoke() {
            TranscodeUploader.logInfo("===","sendCode"+account+"---"+isExistUser);
            // A new Gson instance serializes the request on each call, and the resulting JSON
            // string is the entire body sent to sendCode.
            Response response = AppModule.getInstance().getHttps().sendCode(new TypedJsonString(new Gson().toJson(new SendCodeRequest(account, isExistUser))));
            TranscodeUploader.logInfo("===","sendCode"+response.header.msg);
            if (response!=null){
                return new JumpEvent(response.header.ret,response.header.msg );
            }else {
                return new JumpEvent(-1,"错误");

            }
        }
    }
