/*
 * Holds the vertex and texture-coordinate arrays for a full-output triangle strip. Each pair of
 * floats is one corner, in the order bottom-left, bottom-right, top-left, top-right.
 */
package gpu.framebuffer;

/**
 * Quad coordinates for drawing a texture over the whole output, as triangle-strip pairs.
 */
public class TextureCoords {

    /** The output quad in normalized device coordinates. */
    public static final float[] VERTICES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * An alias of VERTICES, referring to the same array object.
     */
    public static final float[] VERTEX_COORDS = VERTICES;

    /** Texture coordinates matching VERTICES, unrotated. */
    public static final float[] TEXTURE_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    /** For overlays uploaded from bitmaps, whose rows run top to bottom: flipped vertically. */
    public static final float[] OVERLAY_TEXTURE_COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };
}
