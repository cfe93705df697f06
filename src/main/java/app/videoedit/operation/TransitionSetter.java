/*
 * Single-method callback that receives a transition style, a float duration and two boolean flags.
 */
package app.videoedit.operation;

import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;

public interface TransitionSetter {
    void setTransition(TransitionStyle style, float duration, boolean autoapply, boolean tailorapply);
}
