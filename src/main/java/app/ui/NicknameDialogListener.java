/*
 * Dialog button listener that opens EditUserInfoActivity from the fragment, with the edituserinfo
 * extra set to nickname, and then cancels the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.zallenia.reee.activity.EditUserInfoActivity;
import com.zallenia.reee.fragment.MeFragment;

public final class NicknameDialogListener implements DialogInterface.OnClickListener {
    private final MeFragment meFragment;

    public NicknameDialogListener(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getActivity() supplies the Intent's context, so the fragment must still be attached when
        // the button is pressed.
        Intent intent = new Intent(meFragment.getActivity(), EditUserInfoActivity.class);
        intent.putExtra("edituserinfo", "nickname");
        meFragment.startActivity(intent);
        dialog.cancel();
    }
}
