/*
 * A TransitionFilter whose shader mixes the two inputs linearly by progress: at 0.25 each pixel is
 * three parts input 0 and one part input 1, and the inherited progress uniform is all it needs.
 */
package app.gpu.effects;

/**
 * Blends the ending chunk into the starting one.
 */
public class CrossDissolveTransition extends TransitionFilter {

    public CrossDissolveTransition() {
        super("" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float progress;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 from = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec4 to = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    gl_FragColor = mix(from, to, progress);\n" +
                "}");
    }
}
