/*
 * Exposes the quad vertices shared with TextureCoords, together with GPUImage texture coordinates,
 * either unrotated or for a given rotation and flips.
 */
package gpu.framebuffer;

import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * The full-output quad and its texture coordinates.
 */
public class GeometryData {

    /**
     * This is the same array object as TextureCoords.VERTICES, not a copy, so writing into one
     * changes both.
     */
    public static final float[] squareVertices = TextureCoords.VERTICES;

    public static final float[] textureCoordinates = TextureRotationUtil.TEXTURE_NO_ROTATION;

    /** Texture coordinates for a frame turned by rotation and flipped as asked. */
    public static float[] getTextureCoordinates(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
    }
}
