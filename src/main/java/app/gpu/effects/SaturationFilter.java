/*
 * A BaseFilter whose shader computes each pixel's luminance with weights 0.2125, 0.7154 and
 * 0.0721, which sum to 1. It then mixes from that grey towards the original colour by saturation
 * and keeps alpha. init finds the saturation uniform, and applyUniforms uploads the field on each
 * draw.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import app.gpu.filter.BaseFilter;

/**
 * Mixes each pixel with its luminance: 0 is grey, 1 leaves the colour, above 1 strengthens it.
 */
public class SaturationFilter extends BaseFilter {

    public static final String SATURATION_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float saturation;\n" +
            " \n" +
            "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
            "    lowp vec3 greyScaleColor = vec3(luminance);\n" +
            "    gl_FragColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n" +
            "}";

    public int saturationUniform = -1;
    public float saturation = 1.0f;

    public SaturationFilter() {
        super(SATURATION_FRAGMENT_SHADER);
    }

    @Override
    public void init() {
        super.init();
        saturationUniform = filterProgram.getUniformLocation("saturation");
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // mix extrapolates above 1 and the shader does not clamp: a pixel (0.8, 0.2, 0.2) has
        // luminance 0.3275 and at saturation 2 comes out as about (1.27, 0.07, 0.07).
        GLES20.glUniform1f(saturationUniform, saturation);
    }
}
