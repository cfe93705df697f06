/*
 * Moves both inputs across the frame together in one of four directions. For each pixel the shader
 * uses progress to decide whether it lies in the incoming strip of inputImageTexture2 or in the
 * outgoing inputImageTexture, and shifts the sample coordinate by progress. Both textures are read
 * through textureCoordinate with that shift.
 */
package app.gpu.effects.transition;

import android.opengl.GLES20;

import app.gpu.effects.TransitionFilter;

/**
 * The starting chunk pushes the ending one out. type: 0 right, 1 left, 2 down, 3 up (the
 * direction the pictures move).
 */
public class SlideTransition extends TransitionFilter {

    public int type = 0;
    public int typeUniform = -1;

    public SlideTransition() {
        // Type 0 at progress 0.25: pixels with x below 0.25 read the second texture at x + 0.75,
        // which is its last quarter. The other pixels read the first texture at x - 0.25, so both
        // pictures are shifted toward higher x. Types 1 to 3 do the same toward lower x, lower y
        // and higher y; values past 3 act as 3.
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
                "    if (type < 0.5) {\n" +
                "        gl_FragColor = p.x < progress ? texture2D(inputImageTexture2, vec2(p.x + 1.0 - progress, p.y)) : texture2D(inputImageTexture, vec2(p.x - progress, p.y));\n" +
                "    } else if (type < 1.5) {\n" +
                "        gl_FragColor = p.x > 1.0 - progress ? texture2D(inputImageTexture2, vec2(p.x - 1.0 + progress, p.y)) : texture2D(inputImageTexture, vec2(p.x + progress, p.y));\n" +
                "    } else if (type < 2.5) {\n" +
                "        gl_FragColor = p.y > 1.0 - progress ? texture2D(inputImageTexture2, vec2(p.x, p.y - 1.0 + progress)) : texture2D(inputImageTexture, vec2(p.x, p.y + progress));\n" +
                "    } else {\n" +
                "        gl_FragColor = p.y < progress ? texture2D(inputImageTexture2, vec2(p.x, p.y + 1.0 - progress)) : texture2D(inputImageTexture, vec2(p.x, p.y - progress));\n" +
                "    }\n" +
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
        // Converted to float on every draw; the shader's half-step thresholds map the whole
        // numbers 0 to 3 onto its branches.
        GLES20.glUniform1f(typeUniform, type);
    }
}
