/*
 * Starts the WeChat bind through BindWeixinInteractor and forwards the MergeEvent to the view. The
 * last arguments are kept in fields so tokenHasBeenRefreshed can repeat the bind.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.MergeEvent;
import app.presenter.view.BindWeixinView;

public class BindWeixinPresenter extends Presenter<BindWeixinView> {
	public String unionId;
	public String openId;
	public String snsType;
	public String photo;
	public String nickname;

	public BindWeixinPresenter(BindWeixinView view) {
		super(view);
	}

	public void bindWeixin(String unionId, String openId, String snsType,String photo,String nickname) {
		this.unionId=unionId;
		this.openId=openId;
		this.snsType=snsType;
		this.photo=photo;
		this.nickname=nickname;
		// The interactor takes openId before unionId, the reverse of this method's own parameter
		// order.
		super.onExecute(new BindWeixinInteractor(this,openId, unionId,snsType,photo, nickname));
	}

	public void onEvent(final MergeEvent event) {
		view.bindWeixin(event);
	}

	@Override
	public void tokenHasBeenRefreshed() {
		bindWeixin(unionId, openId, snsType, photo, nickname);
	}
}
