/*
 * Runs on a new thread from PostMoreDialog.fetchDownloadUrl: requests the download path for the
 * bound post and, when the header ret is 1, passes the url and post id to the listener on this
 * worker thread.
 */
package app.dorrolix.dialog;

import com.zallenia.reee.model.network.PayDownResponse;
import com.zallenia.reee.mvp.AppModule;

public class FetchDownloadUrlRunnable implements Runnable {
    public final PostMoreDialog postMoreDialog;

    public FetchDownloadUrlRunnable(PostMoreDialog postMoreDialog) {
        this.postMoreDialog = postMoreDialog;
    }

    @Override
    public void run() {
        PayDownResponse response = AppModule.getInstance().getHttps().getPostPath(PostMoreDialog.getPost(postMoreDialog).getPostId());
        if (response.header.ret == 1) {
            String url = response.data.url;
            if (PostMoreDialog.getListener(postMoreDialog) != null) {
                PostMoreDialog.getListener(postMoreDialog).onDownloadUrl(url, PostMoreDialog.getPost(postMoreDialog).getPostId());
            }
            return;
        }

        // Any other ret switches to the UI thread for the failure toast, since a toast needs a
        // looper thread.
        PostMoreDialog.getActivity(postMoreDialog).runOnUiThread(new DownloadFailedRunnable(this));
    }
}
