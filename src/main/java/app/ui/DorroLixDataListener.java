/*
 * Receives conversation lists from the IM callback and copies them into the fragment's
 * conversation list. It then refreshes the fragment's unread tips and, if a circle-select dialog
 * exists, hands it that same list.
 */
package app.ui;

import com.zallenia.reee.fragment.DorroLixFragment;

import app.im.chat.IMCallback;
import app.im.chat.UnreadGroup;

import java.util.ArrayList;
import java.util.List;

public class DorroLixDataListener implements IMCallback {
    private final DorroLixFragment fragment;

    public DorroLixDataListener(DorroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConversations(List<UnreadGroup> conversations) {
        // The list is created only when the fragment has none. After that it is cleared and
        // refilled in place rather than replaced, so anything already holding it sees the new
        // contents. A null argument leaves it empty.
        if (DorroLixFragment.getImConversations(fragment) == null) {
            DorroLixFragment.setImConversations(fragment, new ArrayList<UnreadGroup>());
        }
        DorroLixFragment.getImConversations(fragment).clear();

        if (conversations != null) {
            DorroLixFragment.getImConversations(fragment).addAll(conversations);
        }

        DorroLixFragment.updateUnreadTipOnUi(fragment);
        fragment.updateOtherUnreadTip();

        // The dialog gets the fragment's own list, so it always shows the same contents as the
        // tips.
        if (DorroLixFragment.getCircleSelectDialog(fragment) != null) {
            DorroLixFragment.getCircleSelectDialog(fragment).setBallCircles(DorroLixFragment.getImConversations(fragment));
        }
    }

    @Override
    public void onResult(boolean join) {

    }
}
