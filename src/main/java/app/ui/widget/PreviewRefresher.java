/*
 * Defers the owner's cancelOrDelete() until the runnable is run, for example after a post to a
 * handler or view.
 */
package app.ui.widget;

import com.zallenia.reee.view.GetPreviewLayout;

public class PreviewRefresher implements Runnable {
    public final GetPreviewLayout owner;

    public PreviewRefresher(GetPreviewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cancelOrDelete();
    }
}
