/*
 * Picasso transformation that blurs each loaded bitmap with BlurUtils, using the fragment's
 * activity as the context; with no activity the bitmap passes through untouched.
 */
package app.ui;

import android.graphics.Bitmap;

import com.zallenia.reee.fragment.MeFragment;
import com.squareup.picasso.Transformation;

import app.util.BlurUtils;

public final class BlurTransformation implements Transformation {
    private final MeFragment meFragment;

    public BlurTransformation(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (meFragment.getActivity() == null) {
            return source;
        }
        // The radius argument 25 is passed to BlurUtils.blur as is.
        Bitmap blurred = BlurUtils.blur(meFragment.getActivity(), source, 25);
        // Picasso requires the source to be recycled when a different bitmap is returned;
        // recycling it when the same object comes back would destroy the result.
        if (source != blurred) {
            source.recycle();
        }
        return blurred;
    }

    @Override
    public String key() {
        return "blur";
    }
}
