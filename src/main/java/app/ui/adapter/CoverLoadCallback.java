/*
 * Picasso callback for a stadium row's cover image: on success the image is crop-filled, and on
 * failure the default drawable is swapped in.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zallenia.reee.R;
import com.squareup.picasso.Callback;

public class CoverLoadCallback implements Callback {
    public final StadiumListAdapter2 adapter;
    public final BaseViewHolder holder;

    public CoverLoadCallback(StadiumListAdapter2 adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        ((ImageView) holder.getView(R.id.course_img_item3)).setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onError() {
        // This fallback is the same drawable the adapter shows when an item has no cover URL.
        holder.setImageResource(R.id.course_img_item3, R.drawable.morendiannkankong);
    }
}
