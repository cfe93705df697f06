/*
 * A BaseFilter whose shader first shifts the tint in YIQ space and converts back to RGB. It then
 * applies an overlay-style blend against a fixed warm colour and mixes that result in by
 * temperature. init finds both uniforms, and applyUniforms sends the current values on each draw.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import app.gpu.filter.BaseFilter;

/**
 * Shifts the colour temperature and tint. Temperature 0 is neutral, positive warms (towards
 * orange), negative cools (towards blue); tint 1 is neutral, below 1 shifts towards green, above 1
 * towards magenta.
 */
public class WhiteBalanceFilter extends BaseFilter {

    /**
     * Tint moves the Q component by (tint − 1) × 0.05226, clamped to ±0.5226, so tint 2 adds
     * 0.05226 and tint 0 subtracts it. Temperature mixes in the warm result by temperature × 0.3,
     * so temperature 1 takes 30% of it and −1 extrapolates 30% away from it.
     */
    public static final String WHITE_BALANCE_FRAGMENT_SHADER = "" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform lowp float temperature;\n" +
            "uniform lowp float tint;\n" +
            "\n" +
            "const lowp vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
            "\n" +
            "const mediump mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n" +
            "const mediump mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\n" +
            "    mediump vec3 yiq = RGBtoYIQ * source.rgb;\n" +
            "    yiq.b = clamp(yiq.b + (tint - 1.0) * 0.5226 * 0.1, -0.5226, 0.5226);\n" +
            "    lowp vec3 rgb = YIQtoRGB * yiq;\n" +
            "\n" +
            "    lowp vec3 processed = vec3(\n" +
            "        (rgb.r < 0.5 ? (2.0 * rgb.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - rgb.r) * (1.0 - warmFilter.r))),\n" +
            "        (rgb.g < 0.5 ? (2.0 * rgb.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - rgb.g) * (1.0 - warmFilter.g))),\n" +
            "        (rgb.b < 0.5 ? (2.0 * rgb.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - rgb.b) * (1.0 - warmFilter.b))));\n" +
            "\n" +
            "    gl_FragColor = vec4(mix(rgb, processed, temperature * 0.3), source.a);\n" +
            "}";

    public int temperatureUniform = -1;
    public int tintUniform = -1;
    public float temperature = 0.0f;
    /**
     * With these defaults the tint shift is 0 and the temperature mix weight is 0.
     */
    public float tint = 1.0f;

    public WhiteBalanceFilter() {
        super(WHITE_BALANCE_FRAGMENT_SHADER);
    }

    @Override
    public void init() {
        super.init();
        temperatureUniform = filterProgram.getUniformLocation("temperature");
        tintUniform = filterProgram.getUniformLocation("tint");
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(temperatureUniform, temperature);
        GLES20.glUniform1f(tintUniform, tint);
    }
}
