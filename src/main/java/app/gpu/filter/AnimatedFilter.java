/*
 * Adds nothing to TwoInputFilterBase; it only passes the given fragment shader on with the
 * two-input vertex shader.
 */
package app.gpu.filter;

/**
 * A two-input filter whose look follows currentTime, the time of the frame being drawn.
 */
public class AnimatedFilter extends TwoInputFilterBase {

    public AnimatedFilter(String fragmentShader) {
        super(fragmentShader);
    }
}
