/*
 * Result sink for the storage permission request made by the download button of PostMoreDialog.
 */
package app.dorrolix.dialog;

import app.sync.callback.AbstractLogSink;
import app.util.Navigator;

public class StoragePermissionCallback extends AbstractLogSink {
    public final PostMoreDialog postMoreDialog;

    public StoragePermissionCallback(PostMoreDialog postMoreDialog) {
        this.postMoreDialog = postMoreDialog;
    }

    @Override
    public void warn(String... args) {
        // After the parent's handling, calls Navigator.requestStoragePermission with the dialog's
        // activity.
        super.warn(args);
        Navigator.requestStoragePermission(PostMoreDialog.getActivity(postMoreDialog));
    }

    @Override
    public void flush() {
        // Starts the download of the bound post.
        PostMoreDialog.downloadPost(postMoreDialog);
    }
}
