package app.camera;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import javax.microedition.khronos.opengles.GL10;

public class TextureFactory {

    /**
     * Creates a texture with undefined contents of the given size; the caller's array receives the
     * name at index 0 and the texture is left bound.
     */
    public static int createTexture(final int width, final int height,
                                    int[] textures, int target_texture_2d) {

        // Create new OpenGl texture name.
        GLES20.glGenTextures(1, textures, 0);

        // Bind target texture with the texture name
        GLES20.glBindTexture(target_texture_2d, textures[0]);

        // The magnification filter
        // GL_LINEAR means Linear filtering
        GLES20.glTexParameterf(target_texture_2d, GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR);

        // The minification filter
        GLES20.glTexParameterf(target_texture_2d, GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_LINEAR);

        // Phase OUT the size that exceeds the texture coordinates
        // GL10.GL_CLAMP_TO_EDGE means Use the color of the texture edge as the
        // color outside the texture coordinates.
        // GL10.GL_TEXTURE_WRAP_S for direction S, GL10.GL_TEXTURE_WRAP_T for
        // direction T
        GLES20.glTexParameterf(target_texture_2d, GL10.GL_TEXTURE_WRAP_S,
                GL10.GL_CLAMP_TO_EDGE);
        // Clamping on both axes also allows non-power-of-two sizes under OpenGL ES 2.0.
        GLES20.glTexParameterf(target_texture_2d, GL10.GL_TEXTURE_WRAP_T,
                GL10.GL_CLAMP_TO_EDGE);

        // alloc memory for new image.
        GLES20.glTexImage2D(
                target_texture_2d,   //specific the target texture
                0,                   //mipmap level
                GL10.GL_RGBA,        //internal format
                width,               //the width of the texture image.
                height,              //the height of the texture image.
                0,                   //border
                GL10.GL_RGBA,        //texture data format
                GL10.GL_UNSIGNED_BYTE, //texture data type
                null                 //pointer to image data in memory.
        );

        // The same name is also left in textures[0].
        return textures[0];
    }

    /** Creates an external (OES) texture for a SurfaceTexture to stream decoded frames into. */
    public static int createTextureId() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }
}
