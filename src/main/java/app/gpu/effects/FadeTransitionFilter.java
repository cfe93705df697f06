/*
 * A TransitionFilter that passes through a solid colour. Its shader splits progress at 0.5: in the
 * first half it mixes input 0 towards fadeColor, and in the second half it mixes fadeColor towards
 * input 1. init adds the fadeColor uniform location, and applyUniforms sends the colour together
 * with progress on each draw.
 */
package app.gpu.effects;

import android.opengl.GLES20;

/**
 * Fades the ending chunk to a colour in the first half and from it to the starting chunk in the
 * second half. The colour is RGBA in 0 to 1; black by default.
 */
public class FadeTransitionFilter extends TransitionFilter {

    /**
     * Four floats, RGBA. setFadeColor stores the array it is given, so later changes to that array
     * show on the next draw.
     */
    public float[] fadeColor = {0f, 0f, 0f, 1f};
    public int fadeColorUniform = -1;

    public FadeTransitionFilter() {
        // At progress 0.25 a pixel is halfway from input 0 to the colour, at 0.5 it is the colour
        // itself, and at 0.75 it is halfway from the colour to input 1.
        super("" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float progress;\n" +
                "uniform lowp vec4 fadeColor;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 from = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec4 to = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    if (progress < 0.5) {\n" +
                "        gl_FragColor = mix(from, fadeColor, progress * 2.0);\n" +
                "    } else {\n" +
                "        gl_FragColor = mix(fadeColor, to, (progress - 0.5) * 2.0);\n" +
                "    }\n" +
                "}");
    }

    @Override
    public void init() {
        super.init();
        fadeColorUniform = filterProgram.getUniformLocation("fadeColor");
    }

    public void setFadeColor(float[] color) {
        this.fadeColor = color;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform4fv(fadeColorUniform, 1, fadeColor, 0);
    }
}
