/*
 * Runs on the loader's background thread: it fetches stadiums by heat, downloads each picture
 * synchronously with Picasso and adds it as a frame. onStartLoading forces a new load on each
 * start.
 */
package com.zallenia.reee.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.squareup.picasso.Picasso;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;

/**
 * Builds a slide show of the most popular stadiums' pictures, FRAME_MS each, for a screen
 * background. Pictures that fail to load are left out; null when none loads.
 */
public class StadiumImageLoader extends AsyncTaskLoader<AnimationDrawable> {

    /**
     * Frames stop at five; later stadiums are not downloaded.
     */
    private static final int MAX_FRAMES = 5;
    private static final int FRAME_MS = 3000;

    public StadiumImageLoader(Context context) {
        super(context);
    }

    @Override
    public AnimationDrawable loadInBackground() {
        AnimationDrawable animation = new AnimationDrawable();
        try {
            // Asks for the first page with a null city and skip 0; frames follow the reply's
            // order.
            Response response = AppModule.getInstance().getHttps().searchStadiumListByHeat(null, 0, 1);
            if (response.data != null && response.data.stadiumList != null) {
                for (Stadium stadium : response.data.stadiumList) {
                    // Checked before each download, so with eight stadiums that all have pictures,
                    // only the first five are fetched.
                    if (animation.getNumberOfFrames() == MAX_FRAMES) {
                        break;
                    }
                    // A stadium without a picture URL adds no frame and does not count toward the
                    // limit.
                    if (TextUtils.isEmpty(stadium.getImage())) {
                        continue;
                    }
                    // Per-picture catch: one failed download is skipped and the loop goes on with
                    // the next stadium.
                    try {
                        Bitmap bitmap = Picasso.with(getContext()).load(stadium.getImage()).get();
                        animation.addFrame(new BitmapDrawable(getContext().getResources(), bitmap), FRAME_MS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // A failed request or any other error ends the loop but keeps the frames already
            // added.
            e.printStackTrace();
        }
        // An empty animation becomes null, so callers test for null rather than for zero frames.
        return animation.getNumberOfFrames() == 0 ? null : animation;
    }

    @Override
    protected void onStartLoading() {
        // forceLoad runs loadInBackground on every start; nothing here keeps an earlier result to
        // hand back instead.
        forceLoad();
    }
}
