/*
 * Shows music category titles, drawing the selected one in orange and the rest in grey.
 * selectPosition records the new and the previous positions and sends a "changeSelect" payload to
 * both rows, so only those two rows are redrawn. Payload binds run the same full bind.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetra.videoedit.modle.ReeeMusicTitleBean;
import com.zallenia.reee.R;

import app.base2.BaseRecyclerAdapter;

import java.util.List;

public class MusicTitleAdapter extends BaseRecyclerAdapter<MusicTitleAdapter.MusicTitleViewHolder, ReeeMusicTitleBean> {

    /**
     * Starting at 0 highlights the first title before anything is chosen.
     */
    private int currentPosition = 0;
    /**
     * The row drawn as selected last time; notifying it reverts its colour to grey.
     */
    private int oldPosition = 0;

    public MusicTitleAdapter(Context context) {
        super(context);
    }

    /**
     * Choosing the current position again sends nothing. Example: moving from 0 to 3 notifies rows
     * 0 and 3 and then sets the old position to 3.
     */
    public void selectPosition(int position){
        if (currentPosition == position){
            return;
        }
        currentPosition = position;
        notifyItemChanged(oldPosition, "changeSelect");
        notifyItemChanged(currentPosition, "changeSelect");
        oldPosition = currentPosition;
    }

    @Override
    public void onBindViewHolder(MusicTitleViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bind(position);
    }

    @Override
    public MusicTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_list_music_title, parent, false);
        return new MusicTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicTitleViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null && payloads.isEmpty()){
            return;
        }
        holder.bind(position);
    }

    class MusicTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View mLeftMarginView, mRightMarginView;
        public MusicTitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.musicTitle);
            mLeftMarginView = itemView.findViewById(R.id.leftMarginView);
            mRightMarginView = itemView.findViewById(R.id.rightMarginView);
        }

        public void bind(int position) {
            ReeeMusicTitleBean musicTitle = getItem(position);
            titleText.setTextColor(Color.parseColor(currentPosition == position ? "#EE5514" : "#777777"));
            // Only the last row shows the right spacer.
            mRightMarginView.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            titleText.setText(musicTitle.getTitleName());
        }
    }
}
