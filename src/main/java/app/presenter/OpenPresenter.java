/*
 * Starts an OpenInteractor for a given type, stores the type so tokenHasBeenRefreshed can repeat
 * the same call, and forwards each OpenStatusEvent to the view's open.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.OpenStatusEvent;
import app.presenter.view.OpenView;

public class OpenPresenter extends Presenter<OpenView> {

    public int type;

    public OpenPresenter(OpenView view) {
        super(view);
    }

    public void open(int type) {
        this.type = type;
        super.onExecute(new OpenInteractor(this, type));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        open(type);
    }

    public void onEvent(OpenStatusEvent event) {
        view.open(event);
    }

}
