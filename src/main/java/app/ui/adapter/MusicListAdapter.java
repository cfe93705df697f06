/*
 * Background-music list adapter built on HeaderFooterAdapter, which supplies mDatas. It implements
 * that class's createDataViewHolder and bindItemView. Each row shows a name, a selection mark and
 * a status area that bindStatus draws from the item's MusicStatues. Partial updates use payloads:
 * 1 repaints the status area, as refreshItem sends, and 2 repaints only the selection, as
 * setSelection sends to every data row. A full bind draws both. When the status area accepts
 * clicks, they reach the listener through MusicItemClickListener.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.MusicItem;
import com.zallenia.reee.model.MusicStatues;
import com.zallenia.reee.view.RoundProgressBar;

import java.util.List;

public class MusicListAdapter extends HeaderFooterAdapter<MusicItem> {
    /**
     * -1 means no row is selected. A full bind or payload 2 compares this value against each row's
     * position.
     */
    public int selectedPosition = -1;
    public OnObjectClickListener listener;

    public int getSelection() {
        return selectedPosition;
    }
    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bgmusic, parent, false);
        return new MusicViewHolder(itemView);
    }
    public void refreshItem(int position) {
        // Payload 1 makes the bound row redraw only its status area, for example after the item's
        // download progress or state has changed.
        notifyItemChanged(position, 1);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // Several payloads can be merged for one row, so each is handled in turn. An empty list
        // means a full bind through the base class.
        if (payloads != null && payloads.size() >= 1) {
            for (Object o : payloads) {
                if (o instanceof Integer && (int) o == 1) {
                    MusicViewHolder viewHolder = (MusicViewHolder) holder;
                    // The adapter position is used directly as the index into mDatas.
                    bindStatus(mDatas.get(position), viewHolder, position);
                } else if (o instanceof Integer && (int) o == 2) {
                    MusicViewHolder viewHolder = (MusicViewHolder) holder;
                    if (selectedPosition == position) {
                        viewHolder.name.setTextColor(viewHolder.name.getResources().getColor(R.color.c17));
                        viewHolder.selectedMark.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.selectedMark.setVisibility(View.INVISIBLE);
                        viewHolder.name.setTextColor(viewHolder.name.getResources().getColor(R.color.c15));
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public void setSelection(int position) {
        selectedPosition = position;
        // Payload 2 repaints selection on every data row without a full rebind; clearing to -1
        // takes the mark off the row that had it.
        notifyItemRangeChanged(0, mDatas.size(), 2);
    }

    @Override
    public void bindItemView(final RecyclerView.ViewHolder holder, final int position, final MusicItem data) {
        MusicViewHolder viewHolder = (MusicViewHolder) holder;
        viewHolder.name.setText(data.getName());
        // This selection styling matches the payload 2 branch, so a full bind and a partial bind
        // show the same state.
        if (selectedPosition == position) {
            viewHolder.name.setTextColor(viewHolder.name.getResources().getColor(R.color.c17));
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedMark.setVisibility(View.INVISIBLE);
            viewHolder.name.setTextColor(viewHolder.name.getResources().getColor(R.color.c15));
        }
        bindStatus(data, viewHolder, position);
    }

    public void setListener(OnObjectClickListener clickListener) {
        listener = clickListener;
    }

    /**
     * Draws the status area for one item. Each branch sets the visibility of the progress ring,
     * text label and icon, because a recycled holder may still show another item's state. Only
     * Not_Download and Download_faild make the area clickable, and a status outside the listed
     * ones leaves the area as it was.
     */
    public final void bindStatus(MusicItem data, MusicViewHolder viewHolder, int position) {
        // A new listener is built on each call so it carries this position and item. Branches that
        // leave the area unclickable do not attach it.
        MusicItemClickListener listener = new MusicItemClickListener(this, position, data);
        // None hides the whole area, so its child views are left as they were.
        if (data.getStatues() == MusicStatues.None) {
            viewHolder.status_lay.setVisibility(View.GONE);
        } else if (data.getStatues() == MusicStatues.Built_In) {
            viewHolder.status_lay.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.load_status.setTextColor(viewHolder.load_status.getResources().getColor(R.color.c15));
            // Built-in tracks show a fixed text label in grey and no icon.
            viewHolder.load_status.setText("内置");
            viewHolder.load_status.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.status_lay.setClickable(false);
        } else if (data.getStatues() == MusicStatues.Not_Download) {
            viewHolder.status_lay.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.load_status.setVisibility(View.GONE);
            viewHolder.statusIcon.setImageResource(R.drawable.music_list_item_down_selector);
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.status_lay.setClickable(true);
            viewHolder.status_lay.setOnClickListener(listener);
        } else if (data.getStatues() == MusicStatues.Downloading) {
            viewHolder.status_lay.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            // The ring's value is taken from the item each time payload 1 or a full bind runs.
            viewHolder.progressBar.setProgress(data.getProgress());
            viewHolder.load_status.setVisibility(View.GONE);
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.status_lay.setClickable(false);
        } else if (data.getStatues() == MusicStatues.Already_Downloaded) {
            viewHolder.status_lay.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.load_status.setTextColor(viewHolder.load_status.getResources().getColor(R.color.c15));
            // Downloaded tracks show a fixed text label in the same grey.
            viewHolder.load_status.setText("已下载");
            viewHolder.load_status.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.status_lay.setClickable(false);
        } else if (data.getStatues() == MusicStatues.Download_faild) {
            viewHolder.status_lay.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.load_status.setVisibility(View.GONE);
            // A failed download shows its own icon and, like Not_Download, accepts clicks.
            viewHolder.statusIcon.setImageResource(R.drawable.music_list_item_fault_selector);
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.status_lay.setClickable(true);
            viewHolder.status_lay.setOnClickListener(listener);

        }
    }

    /**
     * Holder for one row, with views found by id. status_lay is the area that bindStatus shows,
     * hides and makes clickable.
     */
    class MusicViewHolder extends HeaderFooterAdapter<MusicItem>.ItemViewHolder {
        public View status_lay, selectedMark;
        public TextView name, load_status;
        public RoundProgressBar progressBar;
        public ImageView statusIcon;

        public MusicViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.music_list_item_name);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.music_list_item_bar);
            load_status = (TextView) itemView.findViewById(R.id.music_list_item_stu);
            status_lay = itemView.findViewById(R.id.music_list_item_status_lay);
            selectedMark = itemView.findViewById(R.id.music_list_item_g);
            statusIcon = (ImageView) itemView.findViewById(R.id.music_list_item_fc);
        }
    }
}
