/*
 * Draws an external OES texture as a full-screen quad. The constructor builds direct float buffers
 * for the four corners, compiles the program and looks up its attribute and uniform locations, so
 * it must run on a thread with a current GL context. setMatrix stores the model-view-projection
 * matrix that every later draw uses. draw binds the texture and paints a triangle strip, then
 * unbinds the program, texture and attributes, and release deletes the program.
 */
package app.export.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.encode.EffectUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws an external (camera or decoder) texture over the whole current surface, with a texture
 * matrix and a model-view-projection matrix. Needs a current GL context.
 */
public class GlRenderer {

    public static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute highp vec4 aPosition;\n"
            + "attribute highp vec4 aTextureCoord;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";
    public static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}";
    /**
     * Four 2D corners in triangle-strip order, top right, top left, bottom right, bottom left,
     * covering normalized device coordinates from -1 to 1.
     */
    public static final float[] VERTICES = {1.0f, 1.0f, -1.0f, 1.0f, 1.0f, -1.0f, -1.0f, -1.0f};
    /**
     * Matches VERTICES corner by corner, so the whole texture fills the quad before uTexMatrix
     * transforms the coordinates.
     */
    public static final float[] TEXCOORD = {1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f};

    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final float[] mvpMatrix = new float[16];
    public int program;
    public int positionLocation;
    public int texCoordLocation;
    public int mvpMatrixLocation;
    public int texMatrixLocation;

    public GlRenderer() {
        // Four bytes per float; GL reads the data from a direct buffer in native byte order, and
        // flip resets the position to 0 with the limit at 8 floats for glVertexAttribPointer.
        vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTICES).flip();
        texCoordBuffer = ByteBuffer.allocateDirect(TEXCOORD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(TEXCOORD).flip();
        program = EffectUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        GLES20.glUseProgram(program);
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
        // Stays identity until setMatrix is called, so a draw without it shows the texture
        // untransformed.
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    /** Takes the model-view-projection matrix from matrix at offset. */
    public void setMatrix(float[] matrix, int offset) {
        // Needs 16 floats starting at offset, and a null or too short array falls back to identity
        // instead of throwing; a 32-float array with offset 16 copies its second matrix.
        if (matrix != null && matrix.length >= offset + 16) {
            System.arraycopy(matrix, offset, mvpMatrix, 0, 16);
        } else {
            Matrix.setIdentityM(mvpMatrix, 0);
        }
    }

    /** Draws the external texture textureId transformed by texMatrix (its first 16 floats). */
    public void draw(int textureId, float[] texMatrix) {
        // The program is selected again on each draw because the end of draw clears it with
        // glUseProgram(0).
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        // texMatrix must hold at least 16 floats; only its first 16 are read.
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        // Two floats per vertex with an 8-byte stride, read from the client-side buffers.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Unbinds the texture, disables both attributes and clears the program, so this draw
        // leaves none of them set for the next user of the context.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);
    }

    public void release() {
        // Setting -1 afterwards makes a repeated release skip glDeleteProgram.
        if (program > 0) {
            GLES20.glDeleteProgram(program);
        }
        program = -1;
    }
}
