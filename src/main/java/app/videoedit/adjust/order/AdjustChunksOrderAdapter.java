/*
 * Shows a list of chunks, each with a cover image and a formatted duration, and lets the user
 * reorder them by dragging. AdjustOrderTouchCallback forwards drag events here through
 * AdjustOrderListener. Each drag step moves the item in the backing list and tells the
 * RecyclerView about it, so the data and the view stay in the same order. A selected item is
 * scaled up to 1.2, and the scale is reset to 1.0 when the drag ends or after each move step.
 */
package app.videoedit.adjust.order;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseRecyclerAdapter;
import app.util.DateUtils;

import com.jaltetra.videoedit.R;
import com.jaltetra.videoedit.modle.AdjustChunksOrderAdapterBean;

import java.io.File;
import java.util.Collections;

public class AdjustChunksOrderAdapter extends BaseRecyclerAdapter<AdjustChunksOrderAdapter.AdjustChunksViewHolder, AdjustChunksOrderAdapterBean> implements AdjustOrderListener {

    public AdjustChunksOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(AdjustChunksOrderAdapter.AdjustChunksViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(position);
    }

    @Override
    public AdjustChunksOrderAdapter.AdjustChunksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the item its layout params
        // without adding it to the parent yet.
        View itemView = mInflater.inflate(R.layout.adjust_chunks_order_item, parent, false);
        return new AdjustChunksViewHolder(itemView);
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Both positions are read before the move, because notifyItemMoved changes them.
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        // The move is applied only when both positions fall inside the list; otherwise the list
        // and the view are left unchanged.
        if(sourcePosition < getDatas().size() && targetPosition < getDatas().size()){
            // The item is taken out and put back at the target, shifting the items between, as
            // the view does.
            getDatas().add(targetPosition, getDatas().remove(sourcePosition));
            notifyItemMoved(sourcePosition, targetPosition);
        }
        // The scale goes back to normal after every step, so the 1.2 enlargement lasts only until
        // the first swap.
        onItemClear(source);
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
        // Enlarging the dragged item shows which one is held; onItemClear undoes it.
        viewHolder.itemView.setScaleX((float) 1.2);
        viewHolder.itemView.setScaleY((float) 1.2);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX((float) 1.0);
        viewHolder.itemView.setScaleY((float) 1.0);
    }

    class AdjustChunksViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView durationView;

        public AdjustChunksViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.adjust_chunks_order_image);
            durationView = itemView.findViewById(R.id.adjust_chunks_order_duration);
        }

        public void bind(final int position) {
            // bind reads the item fresh for each position, so it follows any reordering done in
            // onItemMove.
            AdjustChunksOrderAdapterBean chunksBean = getItem(position);
            // The cover is treated as a file path and loaded by Glide as a file Uri into the image
            // view.
            com.bumptech.glide.Glide.with(getContext()).load(Uri.fromFile(new File(chunksBean.getCover()))).into(coverView);
            durationView.setText(DateUtils.formatDuration(chunksBean.getDuration()));
        }
    }


}
