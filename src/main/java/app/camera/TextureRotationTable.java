/*
 * GlRunnable subclass holding a static five-entry int table; its run throws a NullPointerException
 * when called.
 */
package app.camera;

public class TextureRotationTable  extends GlRunnable {


    public static final int[] ROTATION_INDICES = new int[] {
            1,
            0,
            5,
            7,
            6
    };

    @Override
    public void run() {
        throw null;
    }

}
