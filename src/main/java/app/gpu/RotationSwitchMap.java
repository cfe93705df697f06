/*
 * Maps each Rotation constant's ordinal to a fixed case number from 1 to 4, so switch code can
 * branch on small stable integers.
 */
package app.gpu;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Ordinal lookup table used by switch statements over {@link Rotation}.
 */
public class RotationSwitchMap {
    public static final int[] $SwitchMap$cn$reee$ae$gpuimage$Rotation = new int[Rotation.values().length];

    static {
        // Each entry is set in its own try block, so a constant missing at run time only leaves
        // its slot at 0 and does not stop the other entries.
        try {
            $SwitchMap$cn$reee$ae$gpuimage$Rotation[Rotation.ROTATION_90.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$reee$ae$gpuimage$Rotation[Rotation.ROTATION_180.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$reee$ae$gpuimage$Rotation[Rotation.ROTATION_270.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$reee$ae$gpuimage$Rotation[Rotation.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
