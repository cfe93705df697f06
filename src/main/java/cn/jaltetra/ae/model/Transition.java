/*
 * Pairs a TransitionStyle with a duration. setStyle looks the new style up in TransitionStyle's
 * parallel arrays and replaces the duration with that style's entry, falling back to
 * DEFAULT_DURATION. prettyString labels styles with even values as serial and odd values as
 * parallel, so none and fadeDark read serial.
 */
package cn.jaltetra.ae.model;

import java.io.Serializable;

public class Transition implements Serializable {
    public static final long serialVersionUID = -7323461136943455394L;
    /**
     * An instance field, not a constant; resetDuration uses it only when style is not found in
     * allStyles, for example when it is null.
     */
    public float DEFAULT_DURATION = 0f;
    public TransitionStyle style = TransitionStyle.none;
    public float duration = 0f;

    public static Transition createDefaultTransition() {
        Transition trans = new Transition();
        trans.setStyle(TransitionStyle.none);
        return trans;
    }

    public static Transition createNoneTransition() {
        Transition trans = new Transition();
        trans.duration = 0f;
        return trans;
    }

    public float getDuration() {
        return duration;
    }

    public TransitionStyle getStyle() {
        return style;
    }

    public String prettyString() {
        return style + (style.getValue() % 2 == 0 ? " serial" : " parallel") + "(" + duration + ")";
    }

    /**
     * The loop does not stop at a match; because each style appears once in allStyles, at most one
     * duration is taken.
     */
    public void resetDuration() {
        boolean flag = false;
        for (int i = 0; i < TransitionStyle.allStyles.length; i++) {
            if (TransitionStyle.allStyles[i] == style) {
                duration = TransitionStyle.durations[i];
                flag = true;
            }
        }
        if (flag == false) {
            duration = DEFAULT_DURATION;
        }
    }

    public void setStyle(TransitionStyle style) {
        // Setting the style it already has returns early and keeps any custom duration. In the
        // no-argument constructor style is already none, so that call changes nothing and duration
        // stays 0.
        if (this.style == style) {
            return;
        }

        this.style = style;
        resetDuration();
    }

    @Override
    public String toString() {
        return prettyString();
    }

    public Transition() {
        setStyle(style);
    }

    /**
     * Fields are set directly with no lookup, so the given duration is kept even if it differs
     * from the style's default.
     */
    public Transition(TransitionStyle style, float duration) {
        this.style = style;
        this.duration = duration;
    }

    public Transition(Transition trans) {
        // setStyle may reset the duration to the style's default, but the next line overwrites it
        // with the source's duration.
        setStyle(trans.style);
        duration = trans.duration;
    }

}
