/*
 * Registers with a phone number, a password and a session key. On code 0 it saves the returned
 * tokens and starts PhoneRegisterUserInfoInteractor to fetch and store the profile. The reply
 * becomes a SessionTokenEvent for the view, and the stored inputs let tokenHasBeenRefreshed run
 * the registration again. Unlike the phone login, no IM user signature is set here.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.model.request.PhoneRegisterRuquest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.SessionTokenEvent;
import app.presenter.view.PhoneRegisterView;
import app.user.TokenStore;

public class PhoneRegisterPresenter extends Presenter<PhoneRegisterView> {
	public String phone;
	public String password;
	public String sessionKey;

	public PhoneRegisterPresenter(PhoneRegisterView view) {
		super(view);
	}

	public void  PhoneRegister(String phone, String password, String sessionKey) {
		this.phone=phone;
		this.password=password;
		this.sessionKey=sessionKey;
		super.onExecute(() -> {
			Gson gson = new Gson();
			Response response = AppModule.getInstance().getHttpWithoutToken()
					.phoneAndPassword(new TypedJsonString(gson.toJson(
					new PhoneRegisterRuquest(phone, password, sessionKey))));

			// The tokens are stored before the profile request starts; the registration event is
			// returned without waiting for that request.
			if (response.code == 0) {
				TokenStore.saveTokens(response.body.getAccess_token(), response.body.getRefresh_token(), response.body.getExpires_in());
				getUserInfoAndSave();
			}
			ResponseBody body=response.body;
			// A null body gives an event with a null access token, refresh token and session key.
			if(body==null){
				return new SessionTokenEvent(response.code, response.message, null,null,null);
			}

			return new SessionTokenEvent(response.code, response.message, response.body.getAccess_token(),response.body.getRefresh_token(),response.body.getSessionKey());
		});
	}

	public void getUserInfoAndSave() {
		super.onExecute(new PhoneRegisterUserInfoInteractor(this));
	}

	public void onEvent(final SessionTokenEvent event) {
		this.view.phoneRegister(event);
	}

	@Override
	public void tokenHasBeenRefreshed() {
		PhoneRegister(phone, password, sessionKey);
	}
}
