/*
 * Runs on the worker thread started by StartDeleteRunnable: sends the delete request for the
 * dialog's post and reports the result to the dialog's listener, if one is set, on that same
 * thread.
 */
package app.dorrolix.dialog;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;

public class DeletePostRunnable implements Runnable {
    public final StartDeleteRunnable startDeleteRunnable;

    public DeletePostRunnable(StartDeleteRunnable startDeleteRunnable) {
        this.startDeleteRunnable = startDeleteRunnable;
    }

    @Override
    public void run() {
        Response response = AppModule.getInstance().getHttpServicePlusHttps()
                .deletePost(PostMoreDialog.getPost(startDeleteRunnable.postMoreDialog).getPostId());
        // Success means response code 0; the bound post is passed back along with that flag.
        if (PostMoreDialog.getListener(startDeleteRunnable.postMoreDialog) != null) {
            PostMoreDialog.getListener(startDeleteRunnable.postMoreDialog)
                    .onDeleteResult(response.code == 0, PostMoreDialog.getPost(startDeleteRunnable.postMoreDialog));
        }
    }
}
