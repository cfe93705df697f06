/*
 * Loader that forces a background load each time it starts and delivers a newly created
 * AnimationDrawable with no frames through the standard Loader callbacks.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import androidx.loader.content.AsyncTaskLoader;

public class AnimationDrawableLoader extends AsyncTaskLoader<AnimationDrawable> {

    public Context mContext;

    public AnimationDrawableLoader(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onStartLoading() {

        forceLoad();
    }

    @Override
    public AnimationDrawable loadInBackground() {

        AnimationDrawable animationDrawable = new AnimationDrawable();

        return animationDrawable;
    }
}
