/*
 * Maps each Rotation ordinal to a case number: NORMAL to 1, ROTATION_90 to 2, ROTATION_180 to 3
 * and ROTATION_270 to 4. Every other entry stays 0.
 */
package gpu.framebuffer;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class RotationSwitchMap {
    public static final int[] $SwitchMap$com$zallenia$reee$VideoEditCore$GPUImage$Core$Rotation = new int[Rotation.values().length];

    static {
        // Each entry is set in its own try block, so a constant missing at run time leaves only
        // its own entry at 0.
        try {
            $SwitchMap$com$zallenia$reee$VideoEditCore$GPUImage$Core$Rotation[Rotation.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$zallenia$reee$VideoEditCore$GPUImage$Core$Rotation[Rotation.ROTATION_90.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$zallenia$reee$VideoEditCore$GPUImage$Core$Rotation[Rotation.ROTATION_180.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$zallenia$reee$VideoEditCore$GPUImage$Core$Rotation[Rotation.ROTATION_270.ordinal()] = 4;
        } catch (NoSuchFieldError e1) {}
    }
}
