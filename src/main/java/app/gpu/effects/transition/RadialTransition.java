/*
 * Reveals inputImageTexture2 over inputImageTexture with a sweep around the frame centre. Each
 * pixel's angle is measured from a start angle chosen by type, turned into a fraction of a full
 * turn and compared with progress. type is sent as a float on every draw once init has found its
 * location.
 */
package app.gpu.effects.transition;

import android.opengl.GLES20;

import app.gpu.effects.TransitionFilter;

/**
 * A hand turning about the centre uncovers the starting chunk, beginning at one side. type: 0
 * left, 1 right, 2 up, 3 down (the side where the hand starts).
 */
public class RadialTransition extends TransitionFilter {

    public int type = 0;
    public int typeUniform = -1;

    public RadialTransition() {
        // Example for type 0 (start π): the pixel at (0.5, 1.0) has atan π/2, and (π/2 - π + 2π)
        // mod 2π over 2π gives 0.75, so it switches to the second texture once progress passes
        // 0.75. Type values below 0 take the first branch and values above 3 take the last.
        super("" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform highp float progress;\n" +
                "uniform lowp float type;\n" +
                "void main()\n" +
                "{\n" +
                "    highp vec2 d = textureCoordinate - vec2(0.5, 0.5);\n" +
                "    highp float start = type < 0.5 ? 3.1415927 : (type < 1.5 ? 0.0 : (type < 2.5 ? 1.5707963 : -1.5707963));\n" +
                "    highp float angle = mod(atan(d.y, d.x) - start + 6.2831853, 6.2831853) / 6.2831853;\n" +
                "    gl_FragColor = angle < progress ? texture2D(inputImageTexture2, textureCoordinate2) : texture2D(inputImageTexture, textureCoordinate);\n" +
                "}");
    }

    @Override
    public void init() {
        super.init();
        typeUniform = filterProgram.getUniformLocation("type");
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // Converted to float for the lowp uniform; the shader's half-step thresholds map the whole
        // numbers 0 to 3 onto its four start angles.
        GLES20.glUniform1f(typeUniform, type);
    }
}
