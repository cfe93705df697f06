/*
 * A BaseFilter that has its own vertex shader. The vertex stage computes the four neighbour
 * coordinates, one texel left, right, up and down, together with the centre and edge weights
 * derived from sharpness, and passes them on as varyings. The fragment stage then only samples and
 * combines. The output is the centre times (1 + 4s) minus s times the sum of the neighbours; those
 * weights total 1, so flat areas keep their colour. init looks up the three uniforms after the
 * program exists, and applyUniforms sets sharpness and the texel size from the current output on
 * each draw.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import app.gpu.filter.BaseFilter;

/**
 * Sharpens by weighing each pixel against its four neighbours: 0 leaves the frame, positive
 * values sharpen, negative values soften.
 */
public class SharpenFilter extends BaseFilter {

    /**
     * gl_Position is the position attribute unchanged. The neighbour offsets are constant, so
     * working them out per vertex and interpolating gives the same offsets at every fragment.
     */
    public static final String SHARPEN_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "\n" +
            "uniform float imageWidthFactor;\n" +
            "uniform float imageHeightFactor;\n" +
            "uniform float sharpness;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 leftTextureCoordinate;\n" +
            "varying vec2 rightTextureCoordinate;\n" +
            "varying vec2 topTextureCoordinate;\n" +
            "varying vec2 bottomTextureCoordinate;\n" +
            "\n" +
            "varying float centerMultiplier;\n" +
            "varying float edgeMultiplier;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    vec2 widthStep = vec2(imageWidthFactor, 0.0);\n" +
            "    vec2 heightStep = vec2(0.0, imageHeightFactor);\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    leftTextureCoordinate = inputTextureCoordinate.xy - widthStep;\n" +
            "    rightTextureCoordinate = inputTextureCoordinate.xy + widthStep;\n" +
            "    topTextureCoordinate = inputTextureCoordinate.xy + heightStep;\n" +
            "    bottomTextureCoordinate = inputTextureCoordinate.xy - heightStep;\n" +
            "    centerMultiplier = 1.0 + 4.0 * sharpness;\n" +
            "    edgeMultiplier = sharpness;\n" +
            "}";

    /**
     * With sharpness 0.5 the centre weight is 3 and each neighbour's is −0.5, so a pixel of 0.6
     * between neighbours of 0.4 becomes 1.8 − 0.8 = 1.0, which raises the edge contrast. With
     * sharpness −0.2 the centre keeps 0.2 and each neighbour adds 0.2, which softens.
     */
    public static final String SHARPEN_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 leftTextureCoordinate;\n" +
            "varying highp vec2 rightTextureCoordinate;\n" +
            "varying highp vec2 topTextureCoordinate;\n" +
            "varying highp vec2 bottomTextureCoordinate;\n" +
            "\n" +
            "varying highp float centerMultiplier;\n" +
            "varying highp float edgeMultiplier;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump vec3 leftTextureColor = texture2D(inputImageTexture, leftTextureCoordinate).rgb;\n" +
            "    mediump vec3 rightTextureColor = texture2D(inputImageTexture, rightTextureCoordinate).rgb;\n" +
            "    mediump vec3 topTextureColor = texture2D(inputImageTexture, topTextureCoordinate).rgb;\n" +
            "    mediump vec3 bottomTextureColor = texture2D(inputImageTexture, bottomTextureCoordinate).rgb;\n" +
            "\n" +
            "    gl_FragColor = vec4((textureColor.rgb * centerMultiplier - (leftTextureColor * edgeMultiplier + rightTextureColor * edgeMultiplier + topTextureColor * edgeMultiplier + bottomTextureColor * edgeMultiplier)), textureColor.w);\n" +
            "}";

    public int sharpnessUniform = -1;
    public int imageWidthFactorUniform = -1;
    public int imageHeightFactorUniform = -1;
    public float sharpness = 0.0f;

    public SharpenFilter() {
        super(SHARPEN_VERTEX_SHADER, SHARPEN_FRAGMENT_SHADER);
    }

    @Override
    public void init() {
        super.init();
        sharpnessUniform = filterProgram.getUniformLocation("sharpness");
        imageWidthFactorUniform = filterProgram.getUniformLocation("imageWidthFactor");
        imageHeightFactorUniform = filterProgram.getUniformLocation("imageHeightFactor");
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // Both values are read on every draw, so a change of sharpness or output size needs no new
        // init.
        GLES20.glUniform1f(sharpnessUniform, sharpness);
        // One texel of the frame being drawn.
        GLES20.glUniform1f(imageWidthFactorUniform, 1.0f / getOutputSize().width);
        GLES20.glUniform1f(imageHeightFactorUniform, 1.0f / getOutputSize().height);
    }
}
