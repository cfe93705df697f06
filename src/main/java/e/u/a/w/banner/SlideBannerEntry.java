/*
 * Turns a SlideShow into a banner page. The title getters and getValue read the slide, and
 * onCreateView inflates the page and loads the slide's image with Glide. A BannerImageListener on
 * each request sets the image's scale type from the load outcome, and same matches two entries by
 * slide id.
 */
package e.u.a.w.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.kelin.banner.BannerEntry;
import com.zallenia.reee.model.SlideShow;

public class SlideBannerEntry implements BannerEntry {

    public SlideShow slide;
    public Context mContext;

    public SlideBannerEntry(SlideShow slide, Context context) {
        this.slide = slide;
        this.mContext = context;

    }


    @Override
    public CharSequence getTitle() {
        if (slide == null) {
            return null;
        } else {
            return slide.getTitle();
        }
    }

    @Override
    public CharSequence getSubTitle() {
        if (slide == null) {
            return null;
        } else {
            return slide.getTitle();
        }
    }

    @Override
    public Object getValue() {
        if (slide == null) {
            return null;
        } else {
            return slide;
        }
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493013, viewGroup, false);
        ImageView imageView = (ImageView) view.findViewById(2131297197);
        // With an empty image URL no request is made, and the image view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(slide.getImage())) {

            // The error drawable in these options is what shows when loading fails, and the
            // listener then switches the view to FIT_XY.
            RequestBuilder<Drawable> request = Glide.with(mContext).load(slide.getImage())
                    .apply(new RequestOptions().error(2131231088));
            request.listener(new BannerImageListener(this, imageView));

            request.into(imageView);
        }

        return view;
    }


    @Override
    public boolean same(BannerEntry bannerEntry) {

        // True only for another SlideBannerEntry whose slide is non-null and whose id equals this
        // slide's id. TextUtils.equals also counts two null ids as equal.
        return bannerEntry instanceof SlideBannerEntry && ((SlideBannerEntry) bannerEntry).slide != null
                && TextUtils.equals(slide.get_id(), ((SlideBannerEntry) bannerEntry).slide.get_id());
    }
}
