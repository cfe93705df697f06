/*
 * Opens the tapped item's user page, passing the user and the user type, unless the list's
 * from-tag is "UserPageActivity", in which case the tap is ignored.
 */
package app.ui.adapter;

import android.view.View;

import com.zallenia.reee.adapter.PlayListRcvAdapter;
import com.zallenia.reee.model.VideoItem;

import app.util.Navigator;

public class UserAvatarClickListener implements View.OnClickListener {
    public final PlayListRcvAdapter adapter;
    public final VideoItem item;

    public UserAvatarClickListener(PlayListRcvAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter's from-tag is the receiver of equals here, so it must not be null.
        if (!PlayListRcvAdapter.getFromTag(adapter).equals("UserPageActivity")) {
            Navigator.openUserPage(PlayListRcvAdapter.getContext(adapter), item.getUser(),item.getUserType());
        }
    }
}
