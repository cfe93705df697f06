/*
 * Blends two textures for a zoom transition. The fragment shader mixes inputImageTexture into
 * inputImageTexture2 as progress rises, and magnifies one of the two about the centre. zoomType
 * picks which one; applyUniforms turns it into the zoomIn float, and init must look up that
 * float's location before any draw.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import com.zallenia.reee.VideoEditCore.modle.Transition.VNITransitionZoomType;

/**
 * Zoom in: the ending chunk grows while the starting one fades in. Zoom out: the starting chunk
 * shrinks from large to its size while the ending one fades out. ratio is the frame's width over
 * its height.
 */
public class ZoomTransition extends TransitionFilter {

    /**
     * Only the In value sends 1 to the shader; any other value, null included, takes the else
     * branch.
     */
    public VNITransitionZoomType zoomType = VNITransitionZoomType.VNITransitionZoomTypeIn;
    public float ratio = 1f;
    /**
     * Stays -1 until init. GL ignores glUniform calls at location -1, so a draw before init leaves
     * zoomIn at its linked default of 0.
     */
    public int zoomInUniform = -1;

    public ZoomTransition() {
        // In the zoomIn branch scale runs from 1 to 2, so the first texture is read ever closer to
        // the centre: at progress 1 a coordinate of 0.0 reads 0.5 - 0.5 / 2 = 0.25, a twofold
        // magnification. The other branch uses scale 2 - progress on the second texture, so it
        // starts twofold and settles at 1. Both branches mix by progress: 0 shows only the first
        // input and 1 only the second.
        super("" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float progress;\n" +
                "uniform lowp float zoomIn;\n" +
                "void main()\n" +
                "{\n" +
                "    highp vec2 center = vec2(0.5, 0.5);\n" +
                "    if (zoomIn > 0.5) {\n" +
                "        highp float scale = 1.0 + progress;\n" +
                "        lowp vec4 from = texture2D(inputImageTexture, center + (textureCoordinate - center) / scale);\n" +
                "        lowp vec4 to = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "        gl_FragColor = mix(from, to, progress);\n" +
                "    } else {\n" +
                "        highp float scale = 2.0 - progress;\n" +
                "        lowp vec4 from = texture2D(inputImageTexture, textureCoordinate);\n" +
                "        lowp vec4 to = texture2D(inputImageTexture2, center + (textureCoordinate2 - center) / scale);\n" +
                "        gl_FragColor = mix(from, to, progress);\n" +
                "    }\n" +
                "}");
    }

    @Override
    public void init() {
        super.init();
        zoomInUniform = filterProgram.getUniformLocation("zoomIn");
    }

    public void setZoomType(VNITransitionZoomType zoomType) {
        this.zoomType = zoomType;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // Sent on every draw, so a change of zoomType shows on the next frame without another
        // init.
        GLES20.glUniform1f(zoomInUniform, zoomType == VNITransitionZoomType.VNITransitionZoomTypeIn ? 1f : 0f);
    }
}
