/*
 * Asks whether a post can be downloaded through PostDownInteractor and hands the resulting
 * PayDownDataEvent to the view; the post id is saved first so tokenHasBeenRefreshed can repeat the
 * same check.
 */
package app.presenter;

import app.event.PayDownDataEvent;
import app.presenter.view.CheckDownloadView;
import com.zallenia.reee.mvp.presenter.Presenter;

public class DownloadCheckPresenter extends Presenter<CheckDownloadView> {

    public DownloadCheckPresenter(CheckDownloadView view) {
        super(view);
    }

    public String post;

    public void checkCanDownload(String post) {
        this.post = post;
        super.onExecute(new PostDownInteractor(this, post));
    }


    public void onEvent(PayDownDataEvent event) {
        view.onCheckDownload(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        checkCanDownload(post);
    }
}
