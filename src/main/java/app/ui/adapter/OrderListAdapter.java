/*
 * Order list adapter on HeaderFooterAdapter that fills each row with the order's number, creation
 * time, status text and a billing type label. Title, cover and stadium come from one of two
 * sources chosen by orderType: the post for type 0 and the half-court video for type 1. These
 * three views are cleared before either source is tried, so a recycled row never keeps a previous
 * order's values.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.OrderItem;

import app.util.ImageLoader;
import app.util.ViewUtils;

public class OrderListAdapter extends HeaderFooterAdapter<OrderItem> {

    /**
     * The context passed in is also used to inflate rows, in place of the parent's context.
     */
    public Context context;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, as RecyclerView requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, OrderItem data) {
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        ViewUtils.setText(viewHolder.getNumView(), data.getNum());
        ViewUtils.setText(viewHolder.getCreateTimeView(), data.getCreateTime());
        ViewUtils.setText(viewHolder.getStatusView(), data.getStatusByWord());
        // getType 0 gives the single-purchase label and every other value gives the monthly label,
        // so 2 also reads as monthly.
        String type = data.getType() == 0? "单次" : "包月";
        ViewUtils.setText(viewHolder.getTypeView(), type);

        viewHolder.getTitleView().setText("");
        viewHolder.getCoverImage().setImageDrawable(null);
        viewHolder.getStadiumView().setText("");

        // A type 0 order with no post keeps the cleared title, cover and stadium.
        if (data.getPost() != null && data.getOrderType() == 0) {
            ViewUtils.setText(viewHolder.getTitleView(), data.getPost().getUserName());
            ImageLoader.load2(viewHolder.getCoverImage(), data.getPost().getImage());
            ViewUtils.setText(viewHolder.getStadiumView(), data.getPost().getSource());
        }

        // Order type 1 reads from the half-court video. Any other type, or a missing source,
        // leaves these views empty.
        if (data.getHalfCourtVideo() != null && data.getOrderType() == 1) {
            ViewUtils.setText(viewHolder.getTitleView(), data.getHalfCourtVideo().getHalfCourtName());
            ImageLoader.load2(viewHolder.getCoverImage(), data.getHalfCourtVideo().getImage());
            ViewUtils.setText(viewHolder.getStadiumView(), data.getHalfCourtVideo().getStadiumName());
        }
    }

    /**
     * Holder that looks up its seven views once by id. bindItemView reaches them only through the
     * getters, and mStatus holds the status text.
     */
    class OrderViewHolder extends HeaderFooterAdapter<OrderItem>.ItemViewHolder {
        public TextView numView;
        public TextView createTimeView;
        public TextView stadiumView;
        public TextView titleView;
        public TextView typeView;
        public TextView mStatus;
        public ImageView imageView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            numView = (TextView) itemView.findViewById(R.id.order_num);
            imageView = (ImageView) itemView.findViewById(R.id.order_image);
            titleView = (TextView) itemView.findViewById(R.id.order_title);
            createTimeView = (TextView) itemView.findViewById(R.id.order_create_time);
            mStatus = (TextView) itemView.findViewById(R.id.status);
            typeView = (TextView) itemView.findViewById(R.id.type);
            stadiumView = (TextView) itemView.findViewById(R.id.orderStadium);
        }

        public TextView getNumView() {
            return numView;
        }

        public TextView getCreateTimeView() {
            return createTimeView;
        }

        public TextView getStatusView() {
            return mStatus;
        }

        public TextView getTypeView() {
            return typeView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public ImageView getCoverImage() {
            return imageView;
        }

        public TextView getStadiumView() {
            return stadiumView;
        }
    }
}
