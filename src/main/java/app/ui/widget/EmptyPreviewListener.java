/*
 * Implements the timeline editor's change listener with a before-change hook that does nothing, so
 * registering it has no effect before a change.
 */
package app.ui.widget;

import com.zallenia.reee.view.GetPreviewLayout;

import app.base.TimelineEditor;

public class EmptyPreviewListener implements TimelineEditor.ChangeListener {
    public final GetPreviewLayout owner;

    public EmptyPreviewListener(GetPreviewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onBeforeChange() {

    }
}
