/*
 * Handles taps on the comment photo grid. A null entry in the last slot acts as the add button and
 * opens the image dialog. Any other tap opens the image preview for the whole list at that
 * position. It passes the activity's preview and pick request codes so the results come back to
 * that activity.
 */
package app.ui.listener;

import android.net.Uri;

import com.zallenia.reee.activity.SendCommentActivity;

import app.ui.adapter.PhotoPickerAdapter;
import app.util.Navigator;

import java.util.ArrayList;

public class SendCommentImageCallback implements PhotoPickerAdapter.OnPhotoClickListener {
    public final SendCommentActivity activity;

    public SendCommentImageCallback(SendCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoClick(ArrayList<Uri> arrayList, int position) {
        if (position == arrayList.size() - 1 && arrayList.get(position) == null) {
            activity.showImageDialog();
            return;
        }
        Navigator.openImagePreviewForResult(activity, arrayList, position,
                SendCommentActivity.getPreviewRequestCode(activity),
                SendCommentActivity.getPickRequestCode(activity));
    }
}
