/*
 * Declares one no-argument callback, onFinished, whose reaction each implementation supplies.
 */
package app.barrage;

public interface BarrageFinishListener {
    void onFinished();
}
