/*
 * Dialog button listener that cancels the dialog and then has the fragment commit its default
 * nickname.
 */
package app.ui;

import android.content.DialogInterface;

import com.zallenia.reee.fragment.MeFragment;

public final class MeDialogCancelListener implements DialogInterface.OnClickListener {
    private final MeFragment meFragment;

    public MeDialogCancelListener(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        meFragment.commitDefaultNickname();
    }
}
