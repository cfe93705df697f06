/*
 * Handles log-sink calls for the upload view: a warning also requests storage permission, and a
 * flush opens the file-selection edit page.
 */
package app.ui.widget;

import android.app.Activity;

import com.jaltetra.videoedit.SelectFileActivity;
import com.zallenia.reee.view.LocalUpload;

import app.sync.callback.AbstractLogSink;
import app.util.Navigator;

public class FileUploadListener extends AbstractLogSink {

    private final LocalUpload upload;

    public FileUploadListener(LocalUpload upload) {
        this.upload = upload;
    }

    @Override
    public void warn(String... strings) {
        super.warn(strings);
        // Both calls cast the view's context to Activity, so the view must be hosted directly in
        // one.
        Navigator.requestStoragePermission((Activity) upload.getContext());
    }

    @Override
    public void flush() {
        SelectFileActivity.startToEditPage((Activity) upload.getContext());
    }
}
