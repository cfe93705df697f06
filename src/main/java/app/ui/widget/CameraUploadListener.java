/*
 * Handles log-sink calls for the upload view: a warning also asks for storage permission, and a
 * flush opens the shooting screen.
 */
package app.ui.widget;

import android.app.Activity;

import com.zallenia.reee.view.LocalUpload;

import app.sync.callback.AbstractLogSink;
import app.util.Navigator;

public class CameraUploadListener extends AbstractLogSink {

    private final LocalUpload upload;

    public CameraUploadListener(LocalUpload upload) {
        this.upload = upload;
    }

    @Override
    public void warn(String... strings) {
        super.warn(strings);
        // The upload view's context must be an Activity for this cast.
        Navigator.requestStoragePermission((Activity) upload.getContext());
    }

    @Override
    public void flush() {
        Navigator.openShoot(upload.getContext());
    }
}
