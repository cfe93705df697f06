/*
 * Confirmation action for deleting a post; moves the delete request onto a new thread running
 * DeletePostRunnable.
 */
package app.dorrolix.dialog;

public class StartDeleteRunnable implements Runnable {
    public final PostMoreDialog postMoreDialog;

    public StartDeleteRunnable(PostMoreDialog postMoreDialog) {
        this.postMoreDialog = postMoreDialog;
    }

    @Override
    public void run() {
        new Thread(new DeletePostRunnable(this)).start();
    }
}
