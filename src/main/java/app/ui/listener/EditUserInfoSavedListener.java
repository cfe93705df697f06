/*
 * Receives the edit result through the UserInfoEditView interface. It finishes
 * EditUserInfoActivity, then pauses and clears the stored commit presenter, matching
 * EditNicknameClickListener, which creates and resumes a new presenter for each submit.
 */
package app.ui.listener;

import com.zallenia.reee.activity.EditUserInfoActivity;

import app.event.GameEvent;
import app.presenter.UserInfoPresenter;
import app.presenter.view.UserInfoEditView;

public class EditUserInfoSavedListener implements UserInfoEditView {
    public final EditUserInfoActivity activity;

    public EditUserInfoSavedListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditUserInfo(GameEvent event) {
        activity.finish();
        // The presenter must still be stored here; it is read before being set to null.
        EditUserInfoActivity.getCommitPresenter(activity).onPause();
        EditUserInfoActivity.setCommitPresenter(activity, (UserInfoPresenter) null);
    }
}
