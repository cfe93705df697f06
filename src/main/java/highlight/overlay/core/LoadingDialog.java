/*
 * Keeps a list of GuideOverlay objects and one showing flag. An overlay added while showing is
 * shown at once, so the list and the flag stay in step.
 */
package highlight.overlay.core;

import java.util.ArrayList;

/**
 * Loading state drawn over the page's own views: show() lays every added overlay over its view,
 * hide() takes them off again.
 */
public class LoadingDialog {

    public final ArrayList<GuideOverlay> overlays = new ArrayList<>();
    public boolean showing;

    public void addOverlay(GuideOverlay overlay) {
        overlays.add(overlay);
        if (showing) {
            overlay.show();
        }
    }

    public void show() {
        showing = true;
        for (GuideOverlay overlay : overlays) {
            overlay.show();
        }
    }

    public void hide() {
        showing = false;
        for (GuideOverlay overlay : overlays) {
            overlay.hide();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Hides and drops every overlay.
     */
    public void release() {
        // Hides first, so that no overlay is left on its view after it is dropped from the list.
        hide();
        overlays.clear();
    }
}
