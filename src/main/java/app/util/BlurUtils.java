/*
 * Blurs with RenderScript's intrinsic Gaussian blur. A fresh RenderScript context is created and
 * destroyed on every call.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 高斯模糊
 */
public class BlurUtils {

    /**
     * A blurred copy of the bitmap; radius is 1 to 25 pixels (values outside are clamped).
     */
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        // Copying first leaves the source untouched and gives a mutable ARGB_8888 bitmap, the
        // four-byte pixel format that U8_4 expects.
        Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation in = Allocation.createFromBitmap(rs, output);
            Allocation out = Allocation.createTyped(rs, in.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // For example, 40 becomes 25 and 0 becomes 1, the range the intrinsic accepts.
            script.setRadius(Math.max(1, Math.min(radius, 25)));
            script.setInput(in);
            script.forEach(out);
            // The result is written back into the copy, which serves as both input and output
            // bitmap.
            out.copyTo(output);
        } finally {
            // finally frees the context even when one of the steps throws.
            rs.destroy();
        }
        return output;
    }
}
