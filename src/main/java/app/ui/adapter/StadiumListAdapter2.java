/*
 * Binds stadium entries into a BaseQuickAdapter list. Each row gets its name and a cover loaded
 * through Picasso with RoundCornerTransformation(30), and falls back to a default drawable when
 * there is no URL or the load fails.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallenia.reee.R;
import com.zallenia.reee.model.CourseListEntity;
import com.squareup.picasso.Picasso;

import app.ui.widget.RoundCornerTransformation;

import java.util.List;

public class StadiumListAdapter2 extends BaseQuickAdapter<CourseListEntity.StadiumListBean, BaseViewHolder> {
    public StadiumListAdapter2(int layoutResId, List<CourseListEntity.StadiumListBean> data) {
        super(layoutResId, data);
    }

    /** Columns per row the caller lays the stadium list out in. */
    public int spanCount = 1;

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseListEntity.StadiumListBean item) {
        helper.setText(R.id.course_name_item3, item.getName());
        ///setCoverImage
        if (item.getCoverImage() == null || item.getCoverImage().equals("")) {
            // A null or empty URL gets the default drawable immediately, with no Picasso request.
            helper.setImageResource(R.id.course_img_item3, R.drawable.morendiannkankong);
        } else {
            // CoverLoadCallback finishes the row once the load ends, crop-filling on success or
            // swapping in the default drawable on error.
            Picasso.with(mContext).load(item.getCoverImage()).transform(new RoundCornerTransformation(30)).into((ImageView) helper.getView(R.id.course_img_item3), new CoverLoadCallback(this,helper));
        }
    }
}
