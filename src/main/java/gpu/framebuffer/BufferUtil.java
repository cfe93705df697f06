/*
 * Copies a float array into a direct, native-order FloatBuffer at 4 bytes per float, rewound to
 * position 0 so reads start at the first value.
 */
package gpu.framebuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BufferUtil {
    public static FloatBuffer createFloatBuffer(float[] floatarray) {
        ByteBuffer bb = ByteBuffer.allocateDirect(floatarray.length*4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(floatarray);
        fb.position(0);
        return fb;
    }
}
