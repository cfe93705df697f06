/*
 * Runnable that, when run, passes its manager and flag to TypesetManager.applyVisibility.
 * selectTag posts it 100 ms later when leaving studio mode 2 lands in mode 1.
 */
package app.typeset;

public class DelayedVisibilityTask implements Runnable {
    public final TypesetManager typesetManager;
    public final boolean visible;

    public DelayedVisibilityTask(TypesetManager typesetManager, boolean visible) {
        this.typesetManager = typesetManager;
        this.visible = visible;
    }

    @Override
    public void run() {
        TypesetManager.applyVisibility(typesetManager, visible);
    }
}
