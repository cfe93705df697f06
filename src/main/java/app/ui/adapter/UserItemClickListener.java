/*
 * Click handler for a ConcernListAdapter row that reads the row position from the clicked view's
 * Integer tag. Relation 0 or 1 opens the user's profile. Any other relation notifies the adapter's
 * listener, if one is set, and then passes the user, the holder and the relation to
 * recordFollowEvent.
 */
package app.ui.adapter;

import android.view.View;

public class UserItemClickListener implements View.OnClickListener {
    public final ConcernListAdapter adapter;
    public final ConcernListAdapter.UserViewHolder holder;

    public UserItemClickListener(ConcernListAdapter adapter, ConcernListAdapter.UserViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        int follow = adapter.getUsers().get(position).getRelation();
        if ((follow == 0) || (follow == 1)) {
            adapter.openUserProfile(adapter.getUsers().get(position), position);
        } else {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(v, position, adapter.getUsers().get(position));
            }
            adapter.recordFollowEvent(adapter.getUsers().get(position), holder, follow);
        }
    }
}
