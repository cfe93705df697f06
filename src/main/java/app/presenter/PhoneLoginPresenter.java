/*
 * Logs in with a phone number, a verification code and a session key. On success it stores the
 * tokens, gives the user signature to IMManager and starts a second request that fetches and saves
 * the user profile. The login reply becomes a SessionEvent2 for the view. The inputs are kept in
 * fields so tokenHasBeenRefreshed can repeat the login.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.model.request.PhoneLoginRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.im.chat.IMManager;
import app.event.SessionEvent2;
import app.presenter.view.PhoneLoginView;
import app.user.TokenStore;

public class PhoneLoginPresenter extends Presenter<PhoneLoginView> {
	public String phone;
	public String code;
	public String sessionKey;

	public PhoneLoginPresenter(PhoneLoginView view) {
		super(view);
	}

	public void getUserInfoAndSave() {
		super.onExecute(new PhoneLoginUserInfoInteractor(this));
	}

	public void onEvent(final SessionEvent2 event) {
		this.view.phoneLogin(event);
	}

	public void phoneLogin(String phone, String code, String sessionKey) {
		this.phone=phone;
		this.code=code;
		this.sessionKey=sessionKey;
		// The lambda is the interactor; it captures the method parameters rather than reading the
		// fields.
		super.onExecute(() -> {
			Gson gson = new Gson();
			Response response = AppModule.getInstance().getHttpWithoutToken()
					.phoneAndValidateCode(new TypedJsonString(gson.toJson(
							new PhoneLoginRequest(phone, code,sessionKey))));
			// Code 0 counts as success; the tokens and the IM signature are saved before the
			// profile request is started.
			if (response.code == 0) {
				TokenStore.saveTokens(response.body.getAccess_token(), response.body.getRefresh_token(), response.body.getExpires_in());
				IMManager.getInstance().setUserSig(response.body.userId, response.body.getUserSig());
				getUserInfoAndSave();
			}
			ResponseBody body=response.body;
			// A null body gives an event with null tokens and a null session key; otherwise both
			// tokens and the session key come from the body.
			if(body==null){
				return new SessionEvent2(response.code, response.message, null,null,null);
			}
			return new SessionEvent2(response.code, response.message, response.body.getAccess_token(),response.body.getRefresh_token(),response.body.getSessionKey());
		});
	}

	@Override
	public void tokenHasBeenRefreshed() {
		phoneLogin(phone, code, sessionKey);
	}
}
