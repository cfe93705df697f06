/*
 * Sends a WeChat bind request built from the caller's third-party identity and profile data, and
 * turns the reply into a MergeEvent with the status code, the message and any merge details.
 * BindWeixinPresenter builds it from arguments it has just stored, and invoke makes the HTTP call
 * and waits for its Response.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.model.request.ThirdLoginRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.MergeEvent;

public class BindWeixinInteractor implements Interactor {
	public final BindWeixinPresenter presenter;
	public final String openId;
	public final String unionid;
	public final String snsType;
	public final String photo;
	public final String nickname;

	/**
	 * The argument order is openId, then unionid; thirdType is kept as snsType.
	 */
	public BindWeixinInteractor(BindWeixinPresenter presenter, String openId,
                                String unionid, String thirdType,String photo,String nickname) {
		this.presenter = presenter;
		this.openId = openId;
		this.unionid = unionid;
		this.snsType = thirdType;
		this.photo=photo;
		this.nickname=nickname;
	}

	@Override
	public Object invoke() {
		Gson gson = new Gson();
		// The five values are packed into a ThirdLoginRequest and serialised with Gson to form the
		// JSON body.
		Response response = AppModule.getInstance().getHttpPlus().bindWechat(new TypedJsonString(gson.toJson(new ThirdLoginRequest(openId, unionid, snsType, photo,nickname))));
		ResponseBody body=response.body;
		// With no body, the merge flag and merge info are both null, so the view gets only the
		// status.
		if(body==null){
			return new MergeEvent(response.code, response.message, null,null);
		}

		return new MergeEvent(response.code, response.message, response.body.isNeedMerge(),response.body.getMergeInfo());
	}
}
