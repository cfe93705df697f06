/*
 * Callback run when a user info edit finishes; it reloads the fragment's user info and then pauses
 * the fragment's commitPresenter.
 */
package app.ui;

import com.zallenia.reee.fragment.MeFragment;

import app.event.GameEvent;
import app.presenter.view.UserInfoEditView;

public final class UserInfoEditListener implements UserInfoEditView {
    private final MeFragment meFragment;

    public UserInfoEditListener(MeFragment meFragment) {this.meFragment = meFragment;}

    @Override
    public void onEditUserInfo(GameEvent event) {
        meFragment.loadUserInfo();
        meFragment.commitPresenter.onPause();
    }
}
