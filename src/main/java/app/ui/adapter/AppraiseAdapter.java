/*
 * Binds evaluation entries into a scrollable list: each row shows the author's avatar, a name
 * styled by user type, the text, a grid of image thumbnails, a relative post time and a reply
 * count. The constructor works out the screen width and grid spacing once, and `bindImages` reuses
 * them for every row. `bindItemView` fills the row's views, delegates name styling to the two
 * style methods and the thumbnails to `bindImages`. Thumbnail taps and the reply area each open
 * another screen through `Navigator`, using the adapter's context.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.User;
import com.zallenia.reee.model.stadiumPart.AppraiseBean;
import com.squareup.picasso.Picasso;

import e.u.a.y.RoundedCornersTransform;
import app.util.Navigator;
import app.util.DateUtils;
import app.util.ScreenUtil2;
import app.util.ScreenUtil;
import app.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AppraiseAdapter extends HeaderFooterAdapter<AppraiseBean> {
    public Context context;
    /**
     * Screen width in pixels, read once in the constructor and used for each thumbnail's width.
     */
    public int screenWidth;
    /**
     * Gap in pixels between thumbnails, both horizontally and between rows, from the `dp_12_w`
     * dimension.
     */
    public float spacing;

    public AppraiseAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(this.context);
        spacing = this.context.getResources().getDimension(R.dimen.dp_12_w);
    }

    /**
     * Static accessor that `ImagePreviewClickListener` uses to reach the context when a thumbnail
     * is tapped.
     */
    public static Context extractContext(AppraiseAdapter adapter) {
        return adapter.context;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so RecyclerView can add the row itself
        // and the layout params still come from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_appraice, parent, false);
        return new AppraiseViewHolder(view);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, AppraiseBean bean) {
        AppraiseViewHolder vh = ((AppraiseViewHolder) holder);
        User user = bean.getUserInfo();

        // Appends an image-processing query with width 320 to the avatar URL and decodes as
        // RGB_565, which uses two bytes per pixel instead of four.
        Picasso.with(context).load(user.getAvatar() + "?imageView2/0/w/" + 320)
                .config(Bitmap.Config.RGB_565).placeholder(R.drawable.default_avatar)
                .into(vh.getUserHead());
        vh.getUserName().setText(user.getNickname());
        // The bottom view appears only when this position equals `getItemCount() - 1`, so only the
        // final row shows it.
        vh.getBottomView().setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);

        // Types 1 and 3 get white text and no icon, 2 gets the highlight style, 4 and 5 get the
        // orange style. Any other value leaves the previous color and icon untouched, which on a
        // recycled holder is whatever the last bound item set.
        int userType = user.getUserType();
        if (userType == 1) {
            vh.getUserName().setTextColor(context.getResources().getColor(com.tencent.qcloud.tim.uikit.R.color.white));
            // Clears any icon left on the recycled holder by an earlier type 2, 4 or 5 item.
            vh.getUserName().setCompoundDrawables(null, null, null, null);
        } else if (userType == 2) {
            this.styleHighlightName(vh.getUserName());
        } else if (userType == 3) {
            vh.getUserName().setTextColor(context.getResources().getColor(com.tencent.qcloud.tim.uikit.R.color.white));
            vh.getUserName().setCompoundDrawables(null, null, null, null);
        } else if (userType == 4) {
            this.styleSpecialName(vh.getUserName());
        } else if (userType == 5) {
            this.styleSpecialName(vh.getUserName());
        }

        vh.getContentView().setText(bean.getContent());

        this.bindImages(vh, bean);

        String timeVal = null;
        try {
            // Parses the millisecond-precision timestamp and divides by 1000, because
            // `formatPostTime` takes seconds.
            long createTime = DateUtils.parse(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss.SSS").getTime() / 1000;
            timeVal = DateUtils.formatPostTime(createTime);
        } catch (Exception e) {
            // On any parse or format failure `timeVal` stays null and the row falls through to the
            // blank text below.
            Log.e("", e.getMessage());
        }
        // An empty or null time is shown as a single space rather than empty text.
        ViewUtils.setText(vh.getTimeView(), TextUtils.isEmpty(timeVal) ? " " : timeVal);

        // A positive count shows the number, for example 3 shows "3". Zero or less shows the
        // literal reply label instead.
        ViewUtils.setText(vh.getReplyCountView(), bean.getReplyCount() > 0 ? String.valueOf(bean.getReplyCount()) : "回复");

        // Clicking the reply area opens the detail screen for this entry's id.
        vh.getReplyArea().setOnClickListener(v -> {
            Navigator.openEvaluationDetail(context, bean.getId());
        });
    }

    /**
     * Reply-user color plus the `icon_v_new` icon to the right of the name. `setBounds` gives the
     * drawable its intrinsic size, which `setCompoundDrawables` needs in order to draw it.
     */
    public final void styleHighlightName(TextView nameView) {
        nameView.setTextColor(context.getResources().getColor(R.color.comment_reply_user));
        //添加图标
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_v_new);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameView.setCompoundDrawables(null, null, drawable, null);
        nameView.setCompoundDrawablePadding(ScreenUtil.dpToPx(context, 5));
    }

    /**
     * Same as the highlight style but with orange text and the `icon_v_new1` icon.
     */
    public final void styleSpecialName(TextView nameView) {
        //橙色字体
        nameView.setTextColor(context.getResources().getColor(R.color.orange));
        //添加图标
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_v_new1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameView.setCompoundDrawables(null, null, drawable, null);
        nameView.setCompoundDrawablePadding(ScreenUtil.dpToPx(context, 5));
    }

    public final void bindImages(AppraiseViewHolder vh, AppraiseBean bean) {
        // The holder is recycled, so thumbnails from the previously bound item must be removed
        // before new rows are added.
        vh.getImageContainer().removeAllViews();
        String[] images = bean.getImages();
        // Copy of all image URLs, shared by every thumbnail's click listener so the preview can
        // page through the whole set.
        ArrayList imgs = new ArrayList();
        for (String img : images) {
            imgs.add(img);
        }
        // Three columns fit the width left after 40dp, a width-scaled 100 and two gaps. For
        // example, 1080 px width, 120 px for 40dp, scale 1 and 36 px spacing give
        // (1080-120-100-72)/3 = 262 px.
        int imageWidth = (int) ((screenWidth - ScreenUtil.dpToPx(context, 40) - 100 * ScreenUtil2.getInstance(context).getWidthScale() - 2 * spacing) / 3);

        // Ceiling of length/3, one row per three images. Seven images give 7/3+1 = 3 rows, and
        // zero images give 0 rows.
        int count = images.length % 3 > 0 ? (images.length / 3 + 1) : images.length / 3;
        for (int i = 0; i < count; i++) {
            LinearLayout container = new LinearLayout(context);
            LinearLayout.LayoutParams lytParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a top gap, so the grid starts flush with its
            // container.
            lytParams.topMargin = i > 0 ? (int) spacing : 0;
            for (int j = 0; j < 3; j++) {
                // Index into the flat image array. In the last row, positions past the array's end
                // are skipped, so a partial row holds one or two thumbnails.
                int pos = 3 * i + j;
                if (images.length > pos) {
                    ImageView img = new ImageView(context);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(context)
                            .load(images[pos] + "?imageView2/0/w/" + 320)
                            .apply(new RequestOptions()
                                    .dontAnimate()
                                    .centerCrop()
                                    .placeholder(R.drawable.img_video_default_1)
                                    .error(R.drawable.img_video_default_1)
                                    .transform(new RoundedCornersTransform(context, 5))
                            )
                            .into(img);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                    // The third column has no right margin, so each full row is exactly three
                    // widths plus two gaps.
                    params.rightMargin = j % 3 == 2 ? 0 : (int) spacing;
                    container.addView(img, params);

                    // Each thumbnail carries its own index, so the preview opens at the tapped
                    // image.
                    img.setOnClickListener(new ImagePreviewClickListener(this, imgs, pos));
                }
            }

            vh.getImageContainer().addView(container, lytParams);
        }

        // Hides the container entirely when there are no images.
        vh.getImageContainer().setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Caches the row's subviews once per inflated view, and `bindItemView` reaches them through
     * the getters.
     */
    class AppraiseViewHolder extends HeaderFooterViewHolder {
        public CircleImageView user_head;
        public TextView user_name;
        public TextView time;
        public TextView content;
        public LinearLayout imageContainer;
        public View mBottomView, replyArea;
        public TextView replyCountText;

        public AppraiseViewHolder(View itemView) {
            super(itemView);
            user_head = itemView.findViewById(R.id.user_head);
            user_name = itemView.findViewById(R.id.user_name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            imageContainer = itemView.findViewById(R.id.img_for_appraice);
            mBottomView = itemView.findViewById(R.id.bottom_view);
            replyArea = itemView.findViewById(R.id.area_reply);
            replyCountText = itemView.findViewById(R.id.tv_reply_count);
        }

        public CircleImageView getUserHead() {
            return user_head;
        }

        public TextView getUserName() {
            return user_name;
        }

        public View getBottomView() {
            return mBottomView;
        }

        public TextView getContentView() {
            return content;
        }

        public TextView getTimeView() {
            return time;
        }

        public TextView getReplyCountView() {
            return replyCountText;
        }

        public View getReplyArea() {
            return replyArea;
        }

        public LinearLayout getImageContainer() {
            return imageContainer;
        }
    }
}
