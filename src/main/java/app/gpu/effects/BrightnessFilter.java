/*
 * A BaseFilter that scales each pixel's RGB by a brightness factor in its fragment shader and
 * keeps alpha. init finds the brightness uniform once the program exists, and applyUniforms
 * uploads the current value on every draw, so setBrightness takes effect on the next frame.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import app.gpu.filter.BaseFilter;

/**
 * Multiplies the colour by the brightness: 1 leaves the frame, 0.7 darkens it, 1.5 brightens it.
 */
public class BrightnessFilter extends BaseFilter {

    public static final String BRIGHTNESS_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float brightness;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(clamp(textureColor.rgb * brightness, 0.0, 1.0), textureColor.w);\n" +
            "}";

    public int brightnessUniform = -1;
    public float brightness = 1.0f;

    public BrightnessFilter() {
        super(BRIGHTNESS_FRAGMENT_SHADER);
    }

    @Override
    public void init() {
        super.init();
        brightnessUniform = filterProgram.getUniformLocation("brightness");
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // The shader clamps the result to 0..1, so a grey of 0.8 at brightness 1.5 becomes 1.0,
        // not 1.2.
        GLES20.glUniform1f(brightnessUniform, brightness);
    }
}
