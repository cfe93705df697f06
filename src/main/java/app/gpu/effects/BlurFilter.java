/*
 * A BaseFilter whose fragment shader takes nine samples in a 3×3 pattern and weights them 1/16 at
 * the corners, 1/8 at the edges and 1/4 at the centre. The weights sum to 1, so overall brightness
 * is kept. init looks up the texelStep uniform once the base program is built. applyUniforms then
 * sets it on every draw from blur and the current output size, so the spacing of the taps follows
 * the frame size.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import app.gpu.filter.BaseFilter;

/**
 * Blurs with a 9-tap gaussian kernel whose taps lie blur texels apart: 0 leaves the frame, larger
 * values blur more.
 */
public class BlurFilter extends BaseFilter {

    public static final String BLUR_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp vec2 texelStep;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 sum = vec4(0.0);\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + texelStep * vec2(-1.0, -1.0)) * 0.0625;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + texelStep * vec2(0.0, -1.0)) * 0.125;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + texelStep * vec2(1.0, -1.0)) * 0.0625;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + texelStep * vec2(-1.0, 0.0)) * 0.125;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate) * 0.25;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + texelStep * vec2(1.0, 0.0)) * 0.125;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + texelStep * vec2(-1.0, 1.0)) * 0.0625;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + texelStep * vec2(0.0, 1.0)) * 0.125;\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + texelStep * vec2(1.0, 1.0)) * 0.0625;\n" +
            "    gl_FragColor = sum;\n" +
            "}";

    /**
     * Stays -1 until init has run.
     */
    public int texelStepUniform = -1;
    public float blur = 0.0f;

    public BlurFilter() {
        super(BLUR_FRAGMENT_SHADER);
    }

    @Override
    public void init() {
        super.init();
        texelStepUniform = filterProgram.getUniformLocation("texelStep");
    }

    /** Distance of the taps from the centre, in texels. */
    public void setBlur(float blur) {
        this.blur = blur;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // Converts blur from texels into texture coordinates: at blur 2 and a 1280×720 output the
        // step is (0.0015625, 0.0027778), which is two texels each way.
        GLES20.glUniform2f(texelStepUniform, blur / getOutputSize().width, blur / getOutputSize().height);
    }
}
