/*
 * Click handler that opens EditUserInfoActivity with an explicit Intent; RegisterActivity is not
 * finished, so it stays on the back stack.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.zallenia.reee.activity.EditUserInfoActivity;
import com.zallenia.reee.activity.RegisterActivity;

public class RegisterToEditListener implements View.OnClickListener{
    public final RegisterActivity activity;

    public RegisterToEditListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity, EditUserInfoActivity.class);
        activity.startActivity(intent);
    }
}
