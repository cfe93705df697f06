/*
 * Click handler for the release screen's cover dialog with three buttons. The photo button
 * requests storage permission and then opens image selection, the album button opens cover choice
 * when more than one cover exists, and cancel only closes the dialog. Each of the three handled
 * buttons cancels the dialog.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.naming.PermissionManager;
import app.sync.callback.AbstractLogSink;
import app.util.Navigator;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.ChooseCoverActivity;
import com.zallenia.reee.activity.ReleaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ReleaseDialogClickListener implements View.OnClickListener {
  public final ReleaseActivity activity;
  public final Dialog dialog;

  public ReleaseDialogClickListener(ReleaseActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnPhoto:
      /* 相册*/
        PermissionManager.getInstance().request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new AbstractLogSink() {
          @Override
          public void warn(String... s) {
            super.warn(s);
            Navigator.requestStoragePermission(activity);
          }

          @Override
          public void flush() {
            Navigator.openImageSelect(activity, 2);
          }
        });
        // The dialog is cancelled right after the request is made, without waiting for the
        // callback.
        this.dialog.cancel();
        break;

      case R.id.btnFromAlbum:
        ArrayList<String> coverList = ReleaseActivity.coverList;
        // With a null list or a single cover there is nothing to choose, so only the dialog
        // closes.
        if (coverList != null && coverList.size() > 1) {
          Intent intent = new Intent(this.activity, ChooseCoverActivity.class);
          // Request code 41 is what the activity's result handling sees for the
          // ChooseCoverActivity result.
          this.activity.startActivityForResult(intent, 41);
          MobclickAgent.onEvent(activity.getApplicationContext(), "changecoverCount");
        }
        this.dialog.cancel();
        break;
      case R.id.btnCancel:
        this.dialog.cancel();
        break;
    }
  }
}
