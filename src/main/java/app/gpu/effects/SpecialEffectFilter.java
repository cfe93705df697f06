/*
 * Picks one of three fragment shaders by exact match on a label, passes it to BaseFilter, and
 * drives it with a single uniform, elapsedTime. shaderOf runs before the superclass is built, so
 * an unknown label reaches BaseFilter as a null shader, and the error is raised only when init is
 * called. After init, a setElapsedTime followed by a draw gives the frame for that moment. Each
 * shader uses only the fractional part of a scaled time, so the looks repeat.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import app.gpu.filter.BaseFilter;

/**
 * A timed special effect named by its label; the look follows the seconds elapsed since the
 * effect began. init() throws for a label that names no effect.
 */
public class SpecialEffectFilter extends BaseFilter {

    /** Flashes white twice a second. */
    public static final String FLASH_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float elapsedTime;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp float flash = max(0.0, 1.0 - fract(elapsedTime * 2.0) * 2.0);\n" +
            "    gl_FragColor = vec4(mix(textureColor.rgb, vec3(1.0), flash * 0.8), textureColor.w);\n" +
            "}";

    /** Shakes the picture with its colour channels pulled apart. */
    public static final String SHAKE_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float elapsedTime;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    highp float progress = fract(elapsedTime * 2.5);\n" +
            "    highp float scale = 1.0 + 0.1 * progress;\n" +
            "    highp vec2 coordinate = vec2(0.5) + (textureCoordinate - vec2(0.5)) / scale;\n" +
            "    highp vec2 offset = vec2(0.01, 0.01) * progress;\n" +
            "    lowp vec4 maskR = texture2D(inputImageTexture, coordinate + offset);\n" +
            "    lowp vec4 mask = texture2D(inputImageTexture, coordinate);\n" +
            "    lowp vec4 maskB = texture2D(inputImageTexture, coordinate - offset);\n" +
            "    gl_FragColor = vec4(maskR.r, mask.g, maskB.b, mask.a);\n" +
            "}";

    /** A growing, fading copy of the picture leaves it (out of body). */
    public static final String SOUL_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float elapsedTime;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    highp float progress = fract(elapsedTime * 1.5);\n" +
            "    highp float scale = 1.0 + 0.8 * progress;\n" +
            "    highp vec2 coordinate = vec2(0.5) + (textureCoordinate - vec2(0.5)) / scale;\n" +
            "    lowp vec4 soulColor = texture2D(inputImageTexture, coordinate);\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = mix(textureColor, soulColor, 0.4 * (1.0 - progress));\n" +
            "}";

    public final String label;
    public int elapsedTimeUniform = -1;
    /**
     * Flash: at 0.1 s, fract(0.2)·2 = 0.4 gives flash 0.6 and a 48% white mix, and from 0.25 s to
     * 0.5 s the flash is 0, so each half second starts with a quarter-second flash that fades.
     * Shake: the zoom grows to 1.1 and the channel offset to 0.01, repeating every 0.4 s. Soul:
     * the copy grows to 1.8 times its size while its weight falls from 0.4 to 0, repeating every
     * 2/3 s.
     */
    public float elapsedTime = 0.0f;

    public SpecialEffectFilter(String label) {
        super(shaderOf(label));
        this.label = label;
    }

    /** The fragment shader of the effect label names; null when it names none. */
    public static String shaderOf(String label) {
        // Uses exact string equality, so a null label or any other text matches nothing and
        // returns null.
        if ("闪白".equals(label)) {
            return FLASH_FRAGMENT_SHADER;
        } else if ("抖动".equals(label)) {
            return SHAKE_FRAGMENT_SHADER;
        } else if ("灵魂出窍".equals(label)) {
            return SOUL_FRAGMENT_SHADER;
        }
        return null;
    }

    @Override
    public void init() {
        // Checked before super.init, so the error names the label and no program is built from a
        // null shader.
        if (fragmentShader == null) {
            throw new IllegalArgumentException("unknown special effect: " + label);
        }
        super.init();
        elapsedTimeUniform = filterProgram.getUniformLocation("elapsedTime");
    }

    /** Seconds since the effect began. */
    public void setElapsedTime(float elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(elapsedTimeUniform, elapsedTime);
    }
}
