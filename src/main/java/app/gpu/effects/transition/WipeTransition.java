/*
 * Replaces inputImageTexture with inputImageTexture2 behind a straight edge that moves with
 * progress. Neither picture moves; only the boundary between them does. type picks the axis and
 * the side the edge starts from, and is uploaded on every draw once init has its location.
 */
package app.gpu.effects.transition;

import android.opengl.GLES20;

import app.gpu.effects.TransitionFilter;

/**
 * A straight edge sweeps the starting chunk over the ending one. type: 0 right, 1 left, 2 up,
 * 3 down (the direction the edge moves).
 */
public class WipeTransition extends TransitionFilter {

    public int type = 0;
    public int typeUniform = -1;

    public WipeTransition() {
        // The edge sits at progress along x or y: with type 1 and progress 0.3, the pixels with x
        // above 0.7 show the second texture. The first texture is read at p and the second at
        // textureCoordinate2. Types above 3 behave as 3 and negative types as 0.
        super("" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform highp float progress;\n" +
                "uniform lowp float type;\n" +
                "void main()\n" +
                "{\n" +
                "    highp vec2 p = textureCoordinate;\n" +
                "    bool showTo;\n" +
                "    if (type < 0.5) {\n" +
                "        showTo = p.x < progress;\n" +
                "    } else if (type < 1.5) {\n" +
                "        showTo = p.x > 1.0 - progress;\n" +
                "    } else if (type < 2.5) {\n" +
                "        showTo = p.y < progress;\n" +
                "    } else {\n" +
                "        showTo = p.y > 1.0 - progress;\n" +
                "    }\n" +
                "    gl_FragColor = showTo ? texture2D(inputImageTexture2, textureCoordinate2) : texture2D(inputImageTexture, p);\n" +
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
        // Sent after the superclass's uniforms on every draw, so a setType call takes effect on
        // the next frame.
        GLES20.glUniform1f(typeUniform, type);
    }
}
