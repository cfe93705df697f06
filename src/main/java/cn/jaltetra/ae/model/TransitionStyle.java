/*
 * Lists transition kinds with int codes 0 to 3, together with a default duration for each kind.
 * valueOf(int) maps a code back to its kind and turns any unknown code into none.
 */
package cn.jaltetra.ae.model;

public enum TransitionStyle {
        none(0),
        dissolve(1),
        fadeDark(2),
        slide(3);

    /**
     * allStyles and durations are parallel, public and mutable; Transition.resetDuration matches
     * them by index, so their order and length must stay aligned.
     */
    public static TransitionStyle[] allStyles = { none, dissolve, fadeDark, slide };
    public static float[] durations = { 0f, 1f, 2f, 1f };

    public int value = 0;

    TransitionStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the generated valueOf(String); for example, 2 gives fadeDark and 7 or -1 give
     * none.
     */
    public static TransitionStyle valueOf(int value) {
        switch (value) {
            case 1:
                return dissolve;
            case 2:
                return fadeDark;
            case 3:
                return slide;
            default:
                return none;
        }
    }
};
