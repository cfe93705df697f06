/*
 * Submits the user's edited profile fields as a Gson-serialised EditUserInfoRequest and reports
 * the result as a GameEvent that holds only the response code and message. UserInfoPresenter
 * builds it from the values it has just stored, and invoke makes the HTTP call.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.EditUserInfoRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.GameEvent;

public class EditUserInfoInteractor implements Interactor {
	public final UserInfoPresenter presenter;
	public final String nickname;
	public final String gender;
	public final String avatar;
	public final String address;
	public final String jerseyNo;
	public final String position;
	public final String sign;

	/**
	 * The fields go into the request in the same order. By default, Gson leaves null fields out of
	 * the JSON.
	 */
	public EditUserInfoInteractor(UserInfoPresenter presenter,
								  String nickname, String gender, String avatar, String address,
								  String jerseyNo, String position, String sign) {
		this.presenter = presenter;
		this.nickname = nickname;
		this.gender = gender;
		this.avatar = avatar;
		this.address = address;
		this.jerseyNo = jerseyNo;
		this.position = position;
		this.sign = sign;
	}

	@Override
	public Object invoke() {
		Gson gson=new Gson();
		Response response=AppModule.getInstance().getHttpPlus().commitUserInfo(new TypedJsonString(gson.toJson(new EditUserInfoRequest(nickname, gender, avatar, address,
				jerseyNo, position, sign))));
		// Any body the server returns is not passed on; only the code and message reach the view.
		return new GameEvent(response.code,response.message);
	}
}
