/*
 * IM event listener added while the app is in the background and removed when it returns; its
 * new-message handler is empty, so messages trigger nothing here.
 */
package app.startup;

import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;

public class ImMessageListener extends IMEventListener {

    private final AppLifecycleCallbacks lifecycleCallbacks;

    public ImMessageListener(AppLifecycleCallbacks appLifecycleCallbacks) {
        super();
        this.lifecycleCallbacks = appLifecycleCallbacks;
    }


    @Override
    public void onNewMessages(List<TIMMessage> msgs) {

    }
}
