/*
 * Shows slideshow entries in a RecyclerView with cover heights that follow a fixed four-item
 * pattern, scaled by the screen's width scale. onCreateViewHolder returns header and footer
 * holders for types 0 and 2 when those views are set, and otherwise inflates the single item
 * layout. onBindViewHolder passes content rows to the holder's bindData. bindData sizes the cover,
 * loads the image through Glide and shows a tag label for entries of type 3.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.SlideShow;

import app.base2.BaseRecyclerAdapter;
import app.image.AvatarTransformation;
import app.util.ScreenUtil2;
import app.util.ViewUtils;

public class RecommendPositionAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder,SlideShow> {
    public RecommendPositionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == 0 ||
                getItemViewType(position) == 2) return ;
        super.onBindViewHolder(holder, position);
        RecommendPositionAdapterHolder localHolder = (RecommendPositionAdapterHolder) holder;
        localHolder.bindData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == 0)
            return new BaseRecyclerAdapter.HeaderFooterViewHolder(mHeaderView);
        if (mFooterView != null && viewType == 2)
            return new BaseRecyclerAdapter.HeaderFooterViewHolder(mFooterView);
        View view = mInflater.inflate(R.layout.recommend_position_item,parent,false);
        return new RecommendPositionAdapterHolder(view);
    }

    class RecommendPositionAdapterHolder extends RecyclerView.ViewHolder{
        public ImageView mPostCover;
        public View mTagInfoLayout;
        public TextView mTvTagName;

        /**
         * Set in the constructor and cleared after the first bind of each new holder.
         */
        public boolean firstBind = false;
        public float scale = 1f;

        public AvatarTransformation cornerTransform;

        public RecommendPositionAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The width scale is read once per holder from the ScreenUtil2 instance for the
            // application context, and reused on every bind of that holder.
            scale = ScreenUtil2.getInstance(MyApplication.getAppContext()).getWidthScale();
            firstBind = true;

            cornerTransform = new AvatarTransformation(
                    RecommendPositionAdapter.this.context,
                    ScreenUtil2.dpToPx(RecommendPositionAdapter.this.context,5));
        }

        public void bindData(int position){
            SlideShow slideShow = getItem(position);

            boolean wideItem = isWideItem(position);

            // Heights before scaling: with scale 1.5, position 5 (5 % 4 = 1) gets Math.round(250 *
            // 1.5) = 375 pixels, and position 4 gets Math.round(180 * 1.5) = 270.
            int height = wideItem ? 250 : 180;
            // 每次绑定都按屏幕比例缩放
            mPostCover.getLayoutParams().height = Math.round(height * scale);
            // Marks that this holder has been bound at least once.
            firstBind = false;
            if(!TextUtils.isEmpty(slideShow.getImage())){
                Glide.with(RecommendPositionAdapter.this.context)
                        .load(slideShow.getImage())
                        .apply(new RequestOptions()
                                .dontAnimate()
                                .placeholder(2131231088)
                                .error(2131231088)
                                .transform(cornerTransform))
                        .into(mPostCover);
            } else {
                // With no image, clearing cancels any pending load for this recycled holder and
                // removes the previous entry's picture from the view.
                Glide.with(RecommendPositionAdapter.this.context).clear(mPostCover);
            }

            // Only type 3 entries show the tag label, and the title is written only for them, so
            // for other types the hidden text view keeps whatever it held before.
            mTagInfoLayout.setVisibility(slideShow.getType() == 3 ? View.VISIBLE : View.GONE);
            if(slideShow.getType() == 3){
                ViewUtils.setText(mTvTagName,slideShow.getTitle());
            }
        }

        public boolean isWideItem(int position){
            // Positions 0 to 7 give wide for 1, 2, 5 and 6, and narrow for 0, 3, 4 and 7.
            int groupBase = position % 4;
            return groupBase == 1 || groupBase == 2;
        }
    }
}
