/*
 * Builds a tip page for a banner from a SlideShow. The title, subtitle and value getters return
 * null, and same always returns false, so no two entries ever match. onCreateView picks an icon by
 * play type, then shows either an empty-state block with a message and an action label, or up to
 * three tip lines plus a more-tips text.
 */
package e.u.a.w.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.updatesdk.R;
import com.kelin.banner.BannerEntry;
import com.zallenia.reee.model.SlideShow;

import app.util.ViewUtils;

public class TipBannerEntry implements BannerEntry {

    public SlideShow slide;
    public Context mContext;
    /**
     * The tip views are looked up again on every onCreateView, so these fields point at the most
     * recently created page.
     */
    public TextView firstTipView;
    public TextView secondTipView;
    public TextView thirdTipView;

    public TipBannerEntry(SlideShow slide, Context context) {
        this.slide = slide;
        this.mContext = context;
    }


    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public CharSequence getSubTitle() {
        return null;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493010, viewGroup, false);
        ImageView imageView = (ImageView) view.findViewById(2131297197);
        firstTipView = (TextView) view.findViewById(2131298403);
        secondTipView = (TextView) view.findViewById(2131298588);
        thirdTipView = (TextView) view.findViewById(2131298647);

        // play types 5 and 6 have their own icon, everything else shares the third one
        imageView.setImageResource(slide.getPlayType() == 5 ? 2131558400 :
                slide.getPlayType() == 6 ? 2131558402 : 2131558401);

        // isEmpty chooses the block that shows: either the empty view is visible and the content
        // view and one more view are gone, or the reverse.
        boolean isEmpty = slide.isEmpty();

        view.findViewById(2131296774).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.content_layout).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        view.findViewById(2131297414).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // The message is chosen by play type 5, 6 or any other type, as the icon is. The action
        // label depends only on type 7: type 7 gets one text and every other type gets the other.
        if (isEmpty) {
            TextView tipView = (TextView) view.findViewById(2131298388);
            ViewUtils.setText(tipView,
                    slide.getPlayType() == 5 ? "非常遗憾 该场馆主还未发起比赛 ～" :
                            slide.getPlayType() == 6 ? "非常遗憾 球场暂无可观看视频 ～" :
                                    "来球馆秀秀你的高超球技吧 ～");
            TextView actionTxt = (TextView) view.findViewById(2131298387);

            ViewUtils.setText(actionTxt,
                    slide.getPlayType() != 7 ? "查看更多" : "立即去打卡");
        } else {
            // When the tip list is null, the three tip views keep the visibility set in the
            // layout.
            if (slide.getTipContents() != null) {
                // Each tip line is shown only when the list has an entry at its position. For
                // example, with two tips the first two lines are filled and the third is set to
                // GONE. Entries after the third are never shown.
                firstTipView.setVisibility(slide.getTipContents().size() > 0 ? View.VISIBLE : View.GONE);
                if (slide.getTipContents().size() > 0) {
                    ViewUtils.setText(firstTipView, slide.getTipContents().get(0));
                }

                secondTipView.setVisibility(slide.getTipContents().size() > 1 ? View.VISIBLE : View.GONE);
                if (slide.getTipContents().size() > 1) {
                    ViewUtils.setText(secondTipView, slide.getTipContents().get(1));
                }

                thirdTipView.setVisibility(slide.getTipContents().size() > 2 ? View.VISIBLE : View.GONE);
                if (slide.getTipContents().size() > 2) {
                    ViewUtils.setText(thirdTipView, (slide.getTipContents().get(2)));
                }
            }

            // In the non-empty case the more-tips text is set whatever the number of tips.
            TextView moreTipView = (TextView) view.findViewById(2131298456);
            ViewUtils.setText(moreTipView, slide.getShowMoreTip());
        }


        return view;


    }


    @Override
    public boolean same(BannerEntry bannerEntry) {
        return false;
    }
}
