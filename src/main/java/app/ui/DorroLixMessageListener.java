/*
 * Listens for new IM messages and refreshes the fragment's circle unread indicator each time a
 * batch arrives.
 */
package app.ui;

import com.zallenia.reee.fragment.DorroLixFragment;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;

public class DorroLixMessageListener extends IMEventListener {

    public final DorroLixFragment fragment;

    public DorroLixMessageListener(DorroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewMessages(List<TIMMessage> list) {
        // The base handling runs first, then the refresh through the fragment's static helper.
        super.onNewMessages(list);
        DorroLixFragment.refreshCircleUnread(fragment);
    }

}
