/*
 * A TransitionFilter that rotates the point sampled from input 0 about the frame centre by up to a
 * quarter turn as progress goes from 0 to 1. At the same time it mixes towards input 1 by that
 * same progress. Samples that the turn carries outside the 0..1 square become opaque black. init
 * adds the direction and ratio uniform locations, and applyUniforms sends them along with progress
 * on each draw.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import com.zallenia.reee.VideoEditCore.modle.Transition.VNITransitionRotateType;

/**
 * Turns the ending chunk a quarter turn to the left or right about the centre while the starting
 * one fades in. ratio is the frame's width over its height, so the turn keeps the picture's shape.
 */
public class RotateTransitionFilter extends TransitionFilter {

    public VNITransitionRotateType rotateType = VNITransitionRotateType.VNITransitionRotateTypeLeft;
    public float ratio = 1f;
    public int directionUniform = -1;
    public int ratioUniform = -1;

    public RotateTransitionFilter() {
        // Multiplying x by ratio before the turn and dividing after it rotates in square units:
        // with ratio 16/9, a point 0.1 right of centre is turned as if it were 0.178 away, so the
        // picture is not sheared.
        super("" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float progress;\n" +
                "uniform highp float direction;\n" +
                "uniform highp float ratio;\n" +
                "void main()\n" +
                "{\n" +
                "    highp float angle = direction * progress * 1.5707963;\n" +
                "    highp vec2 p = textureCoordinate - vec2(0.5, 0.5);\n" +
                "    p.x = p.x * ratio;\n" +
                "    p = vec2(p.x * cos(angle) - p.y * sin(angle), p.x * sin(angle) + p.y * cos(angle));\n" +
                "    p.x = p.x / ratio;\n" +
                "    p = p + vec2(0.5, 0.5);\n" +
                "    lowp vec4 from = texture2D(inputImageTexture, p);\n" +
                "    if (p.x < 0.0 || p.x > 1.0 || p.y < 0.0 || p.y > 1.0) {\n" +
                "        from = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                "    }\n" +
                "    lowp vec4 to = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    gl_FragColor = mix(from, to, progress);\n" +
                "}");
    }

    @Override
    public void init() {
        super.init();
        directionUniform = filterProgram.getUniformLocation("direction");
        ratioUniform = filterProgram.getUniformLocation("ratio");
    }

    public void setRotateType(VNITransitionRotateType rotateType) {
        this.rotateType = rotateType;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // Left gives direction 1, and any other value, null included, gives -1, which flips the
        // sign of the angle; at progress 0.5 the angle is ±0.785 radians, an eighth of a turn.
        GLES20.glUniform1f(directionUniform, rotateType == VNITransitionRotateType.VNITransitionRotateTypeLeft ? 1f : -1f);
        GLES20.glUniform1f(ratioUniform, ratio);
    }
}
