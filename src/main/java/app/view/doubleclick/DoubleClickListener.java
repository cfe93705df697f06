/*
 * Callback for a view's double-click and single-click gestures.
 */
package app.view.doubleclick;

import android.view.View;

public interface DoubleClickListener {

    void doubleClick(View view);

    void oneClick(View view);
}
