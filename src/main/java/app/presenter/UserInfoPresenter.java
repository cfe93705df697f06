/*
 * Commits edited profile fields through EditUserInfoInteractor and passes the resulting GameEvent
 * to the view's edit callback. All seven values are stored first so tokenHasBeenRefreshed can
 * resubmit the same edit.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.GameEvent;
import app.presenter.view.UserInfoEditView;

public class UserInfoPresenter extends Presenter<UserInfoEditView> {
	public String nickname;
	public String gender;
	public String avatar;
	public String address;
	public String jerseyNo;
	public String position;
	public String sign;

	public UserInfoPresenter(UserInfoEditView view) {
		super(view);
	}

	public void commitUserInfo(String nickname, String gender, String avatar,
            String address, String jerseyNo, String position,
            String sign) {
		this.nickname=nickname;
		this.gender=gender;
		this.avatar=avatar;
		this.address=address;
		this.jerseyNo=jerseyNo;
		this.position=position;
		this.sign=sign;
		// The order must match EditUserInfoInteractor's constructor: nickname, gender, avatar,
		// address, jerseyNo, position, sign.
		super.onExecute(new EditUserInfoInteractor(this,nickname, gender, avatar, address, jerseyNo,position,sign));
	}

	public void onEvent(final GameEvent event) {
		view.onEditUserInfo(event);
	}

	@Override
	public void tokenHasBeenRefreshed() {
		commitUserInfo(nickname, gender, avatar, address, jerseyNo, position, sign);
	}
}
