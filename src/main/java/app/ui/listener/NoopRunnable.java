/*
 * An empty run body, for callers that require a Runnable.
 */
package app.ui.listener;

/**
 * Dialog action that does nothing when run.
 */
public class NoopRunnable implements Runnable {

    @Override
    public void run() {
    }
}
