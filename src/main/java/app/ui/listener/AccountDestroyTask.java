/*
 * Deferred action that, when run, destroys the user account through the presenter obtained from
 * the given account and security activity.
 */
package app.ui.listener;

import com.zallenia.reee.activity.AccountAndSecurityActivity;

public class AccountDestroyTask implements Runnable {
    private final AccountAndSecurityActivity activity;

    public AccountDestroyTask(AccountAndSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountAndSecurityActivity.getAccountPresenter(activity).destroyUser();
    }
}
