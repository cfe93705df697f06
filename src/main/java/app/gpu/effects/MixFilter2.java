/*
 * A two-input filter whose shader mixes input 0's colour towards input 1's by input 1's alpha and
 * always writes alpha 1.
 */
package app.gpu.effects;

import app.gpu.filter.TwoInputFilterBase;

/**
 * Lays input 1 (a video layer) over input 0 by its alpha.
 */
public class MixFilter2 extends TwoInputFilterBase {

    public MixFilter2() {
        // Where the layer's alpha is 0 the base shows unchanged, at 0.5 the two colours are
        // averaged, and at 1 only the layer shows.
        super("" +
                " varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " \n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "     gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), 1.0);\n" +
                " }");
    }
}
