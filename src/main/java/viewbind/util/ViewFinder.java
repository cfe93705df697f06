/*
 * Static pass-throughs to ButterKnife's Utils, so the binding classes call one local class rather
 * than ButterKnife's internal package.
 */
package viewbind.util;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups for the hand-written *_ViewBinding classes; a missing or mistyped view fails with
 * ButterKnife's message naming the field.
 */
public class ViewFinder {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * Only checks the type of a view that was already found; no lookup by id happens here.
     */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
