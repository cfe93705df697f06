/*
 * When a dialog on EditUserInfoActivity is cancelled during a nickname edit, commits the default
 * info if nothing was saved yet and otherwise finishes the activity. For any other edit type it
 * does nothing.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zallenia.reee.activity.EditUserInfoActivity;

public class EditUserInfoCancelListener implements DialogInterface.OnCancelListener {
    public final EditUserInfoActivity activity;

    public EditUserInfoCancelListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // isEmpty is checked first, so a null editType stops here before equals is called on it.
        if (!TextUtils.isEmpty(activity.editType) && activity.editType.equals("nickname")) {
            if (!activity.nicknameSaved) {
                EditUserInfoActivity.commitDefaultInfoOf(activity);
            } else {
                activity.finish();
            }
        }
    }
}
