/*
 * Gives each screen's presenter a private EventBus to which the presenter itself subscribes.
 * onExecute runs an Interactor on a background scheduler and posts the result back on the main
 * thread. When the stored token needs refreshing, the request is parked instead and the presenter
 * joins the static waiting list. refreshTokenState and its start time let only one refresh start
 * at once. Afterwards executeDelayRequest calls tokenHasBeenRefreshed on each waiting presenter,
 * or exitDelayRequest sends each one an ExitEvent.
 */
package com.zallenia.reee.mvp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zallenia.reee.mvp.interactor.Interactor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import app.event.BaseEvent;
import app.event.ExitEvent;
import app.presenter.token.RefreshTokenPresenter;
import app.user.TokenStore;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs interactors off the main thread, one at a time on a worker all presenters share, so a
 * screen's requests answer in the order it makes them; posts what they return, on the main
 * thread, to this presenter's own onEvent method for exactly that class. Results only arrive
 * between onResume and onPause.
 */
public class Presenter<V> {

    /**
     * 0: no token refresh is running; 1: a refresh is running (set by TokenRefreshOnSubscribe).
     */
    public static volatile int refreshTokenState = 0;
    /**
     * Time in milliseconds when the running refresh started. With REFRESH_TIMEOUT, a refresh
     * started at t still blocks new ones at t+30s, but a request at t+61s starts another.
     */
    public static volatile long mRefreshTokenStartTime;
    /**
     * Presenters whose request waits for the running token refresh; each gets
     * tokenHasBeenRefreshed once new tokens are stored.
     */
    public static List<Presenter> mDelayRequestList = new CopyOnWriteArrayList<>();

    /**
     * A refresh still marked running after this long is taken as lost, and a new one starts.
     */
    private static final long REFRESH_TIMEOUT = 60 * 1000;
    /**
     * All bus posts go through the main looper, so onEvent and onError always run on the main
     * thread, whatever thread produced the result.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread serves every presenter in the process, so a slow interactor delays every other
     * screen's requests until it returns.
     */
    private static final Scheduler worker = Schedulers.from(Executors.newSingleThreadExecutor());

    public V view;
    /**
     * Each presenter has its own bus and is its only subscriber, so a result never reaches another
     * presenter. Events posted while it is paused are dropped silently.
     */
    private final EventBus bus = EventBus.builder().eventInheritance(false)
            .logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public Presenter(V view) {
        this.view = view;
    }

    public void onResume() {
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    public void onPause() {
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    /**
     * Runs the interactor on the shared worker, after the requests made before it. While the token
     * is about to expire the request waits: the presenter is kept in mDelayRequestList and
     * tokenHasBeenRefreshed sends it again.
     */
    public void onExecute(final Interactor interactor) {
        if (TokenStore.needsRefresh()) {
            boolean start;
            // The lock makes the check and the claim one step, so when several threads see state 0
            // at once, only one of them sets start.
            synchronized (Presenter.class) {
                if (!mDelayRequestList.contains(this)) {
                    mDelayRequestList.add(this);
                }
                // Marked running here, so requests made meanwhile wait instead of starting a
                // second refresh with the same refresh token.
                start = refreshTokenState == 0 || System.currentTimeMillis() - mRefreshTokenStartTime > REFRESH_TIMEOUT;
                if (start) {
                    refreshTokenState = 1;
                    mRefreshTokenStartTime = System.currentTimeMillis();
                }
            }
            if (start) {
                // Started outside the lock so the call does not hold Presenter.class; the callback
                // given here does nothing with the response.
                new RefreshTokenPresenter(response -> { }).refreshToken();
            }
            // The interactor is not run on this path, and tokenHasBeenRefreshed is empty in this
            // class. A subclass that wants the request resent must override it to call onExecute
            // again.
            return;
        }
        Observable.fromCallable(interactor::invoke)
                .subscribeOn(scheduler())
                .subscribe(result -> {
                    // A null result posts nothing, so the view gets neither an event nor an error
                    // for it.
                    if (result != null) {
                        mainHandler.post(() -> bus.post(result));
                    }
                }, e -> {
                    Log.e("Presenter", getClass().getSimpleName() + " request failed", e);
                    // -1 covers failures without an HTTP reply, such as a lost connection or a
                    // non-Retrofit exception; a 401 reply gives code 401.
                    int code = -1;
                    if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() != null) {
                        code = ((RetrofitError) e).getResponse().getStatus();
                    }
                    final int errorCode = code;
                    mainHandler.post(() -> onError(errorCode));
                });
    }

    /**
     * Where onExecute runs its interactor: the shared worker. A presenter whose work is long (a file
     * download) runs it on an io thread instead, so that it holds up no other request.
     */
    protected Scheduler scheduler() {
        return worker;
    }

    /**
     * Called on the main thread when a request threw; code is the HTTP status, or -1 when there
     * was no response. By default the failure reaches onEvent(BaseEvent).
     */
    public void onError(int code) {
        bus.post(new BaseEvent(code, "网络请求失败"));
    }

    /**
     * Receives results that carry only a code and a message, and failed requests.
     */
    public void onEvent(BaseEvent event) {
    }

    /**
     * Receives the end of the session for a request that waited for a token refresh that failed.
     */
    public void onEvent(ExitEvent event) {
    }

    /**
     * Called once new tokens are stored, for a presenter whose request waited for them; it sends
     * the request again.
     */
    public void tokenHasBeenRefreshed() {
    }

    /**
     * Sends every waiting request again, on the main thread, after the token refresh stored new
     * tokens.
     */
    public void executeDelayRequest() {
        // Snapshot then clear: each waiting presenter is called once for this refresh, and
        // presenters that park after the clear wait for the next one.
        final List<Presenter> waiting = new ArrayList<>(mDelayRequestList);
        mDelayRequestList.clear();
        for (final Presenter presenter : waiting) {
            mainHandler.post(presenter::tokenHasBeenRefreshed);
        }
    }

    /**
     * Ends every waiting request with an ExitEvent, when the token could not be refreshed.
     */
    public static void exitDelayRequest(final String message) {
        final List<Presenter> waiting = new ArrayList<>(mDelayRequestList);
        mDelayRequestList.clear();
        for (final Presenter presenter : waiting) {
            // Posted to the presenter's own bus, so the ExitEvent reaches onEvent(ExitEvent) only
            // if the presenter is resumed when it runs.
            mainHandler.post(() -> presenter.bus.post(new ExitEvent(-1, message)));
        }
    }
}
