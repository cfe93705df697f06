/*
 * Handles the sex-choice dialog. It stores 男 or 女 in the activity according to the clicked view,
 * shows the value in the sex field, closes the dialog and recomputes the save state.
 */
package app.ui.listener;

import android.view.View;

import app.util.ViewUtils;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.EditUserInfoActivity;

public class SexSelectClickListener implements View.OnClickListener {
  public final EditUserInfoActivity activity;

  public SexSelectClickListener(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Any other view id leaves selectedSex unchanged, but the field is still refreshed and the
    // dialog still closed.
    switch (v.getId()) {
      case R.id.male:
        this.activity.selectedSex = "男";
        break;
      case R.id.female:
        this.activity.selectedSex = "女";
        break;
    }
    ViewUtils.setText(this.activity.mSex, this.activity.selectedSex);
    EditUserInfoActivity.getDialog(this.activity).cancel();
    EditUserInfoActivity.updateSaveStateOf(this.activity);
  }
}
