/*
 * On click, cancels the activity's dialog, clears the stored dialog reference and, when the edit
 * type is nickname, also finishes EditUserInfoActivity.
 */
package app.ui.listener;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.activity.EditUserInfoActivity;

public class EditUserInfoDismissListener implements View.OnClickListener
{
    public final EditUserInfoActivity activity;

    public EditUserInfoDismissListener(EditUserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        EditUserInfoActivity.getDialog(activity).cancel();
        EditUserInfoActivity.setDialog(activity, ((Dialog)null));
        // A null editType is caught by isEmpty before equals is reached.
        if (!TextUtils.isEmpty(activity.editType) && activity.editType.equals("nickname"))
            activity.finish();
    }
}
