/*
 * Click handler fixed at creation to one user and list position, which passes both straight to the
 * adapter's openUserProfile without reading anything from the clicked view.
 */
package app.ui.adapter;

import android.view.View;

import com.zallenia.reee.model.User;

public class UserPositionClickListener implements View.OnClickListener {
    public final ConcernListAdapter adapter;
    public final User user;
    public final int position;

    public UserPositionClickListener(ConcernListAdapter adapter, User user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserProfile(user, position);
    }
}
