/*
 * Callback for a click on a list row, carrying the clicked view, the row position and the row's
 * object.
 */
package app.ui.adapter;

import android.view.View;

public interface OnObjectClickListener {

    public void onItemClick(View view,int position,Object o);
}
