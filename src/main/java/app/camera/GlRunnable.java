/*
 * Abstract Runnable base that adds only an empty nested Callback2 interface; subclasses supply
 * run.
 */
package app.camera;

public abstract class GlRunnable implements Runnable {

    public interface Callback2 {

    }

}
