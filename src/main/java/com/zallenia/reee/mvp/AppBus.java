/*
 * Event bus built on greenrobot EventBus that can also end a session. reLogin clears the tokens,
 * fails the pending requests with the tip text, then shows a toast on the main thread and opens
 * the account page.
 */
package com.zallenia.reee.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.user.TokenStore;
import app.util.Navigator;
import de.greenrobot.event.EventBus;

/**
 * The app-wide bus; reLogin ends a session whose token can no longer be refreshed.
 */
public class AppBus extends EventBus {

    private final Context context;

    public AppBus(Context context) {
        this.context = context;
    }

    /**
     * Drops the stored tokens, ends the requests that waited for them, shows the tip and opens
     * the account page, where the user logs in again. May be called from any thread.
     */
    public void reLogin(final int tipResId) {
        TokenStore.clearTokens();
        Presenter.exitDelayRequest(context.getString(tipResId));
        // The toast and the navigation need the main looper, so they are posted to it instead of
        // running on the calling thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(context, tipResId, Toast.LENGTH_SHORT).show();
            Navigator.openAccount(context, null);
        });
    }
}
