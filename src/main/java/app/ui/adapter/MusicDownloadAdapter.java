/*
 * Lists downloadable music tracks, held as FontItem entries, with covers, download buttons and
 * round progress bars; row 0 is a fixed no-music entry. The selected row is highlighted by
 * background color. setSelectedPosition moves the highlight, and selectByLocalPath sets it from a
 * local path without redrawing. A tap on the download button marks the item Downloading and tells
 * the listener. The caller then reports progress through updateDownloadProgress, which redraws
 * only the download controls through a payload bind until a progress of 100 marks the item
 * downloaded.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

import com.zallenia.reee.R;
import com.zallenia.reee.model.FontItem;
import com.zallenia.reee.model.MusicStatues;
import com.zallenia.reee.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MusicDownloadAdapter extends RecyclerView.Adapter<MusicDownloadAdapter.MusicViewHolder> implements View.OnClickListener {

    public interface OnItemActionListener{
        void onItemClick(View view, int position);
        void onDownloadClick(View view, int position);
    }


    public Context context;
    public LayoutInflater mInflater;
    public ArrayList<FontItem> mDatas;
    /**
     * A value of -1 in either field means no row. oldPosition tracks the last highlighted row so
     * setSelectedPosition can redraw it.
     */
    public int selectedPosition = -1;
    public int oldPosition = -1;
    public OnItemActionListener listener;

    public MusicDownloadAdapter(Context context, ArrayList<FontItem> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    /**
     * 根据路径确定选中项
     */
    public void selectByLocalPath(String LocnalPath) {
        // A null path picks row 0, the no-music entry. Neither branch of this method redraws
        // anything, so the change shows at the next bind.
        if (LocnalPath == null){
            selectedPosition = 0;
            oldPosition = 0;
            return;
        }
        //默认无音乐
        for (int i = 1; i < mDatas.size(); i++) {
            // The search starts at row 1 and compares paths ignoring case. The first match wins;
            // if none matches, both positions keep their earlier values.
            if (mDatas.get(i).getLocalPath().equalsIgnoreCase(LocnalPath)) {
                selectedPosition = i;
                oldPosition = i;
                return;
            }
        }
    }

    /**
     * Redraws the previously highlighted row and the new one, then records the new one as old;
     * passing -1 clears the highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        if (this.selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        oldPosition = selectedPosition;
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public ImageView downloadBtn;
        public RoundProgressBar progressBar;
        public LinearLayout itemLayout;

        public MusicViewHolder(View view) {
            super(view);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Finds the first item from row 1 onward with this id. A progress of 100 also marks the item
     * Already_Downloaded, so its next bind hides both the button and the bar. A progress of 40
     * only stores 40, and a Downloading row then shows its bar at 40. The non-empty payload sends
     * the redraw to the payload bind, which touches only the download controls.
     */
    public void updateDownloadProgress(int progress, String id){
        for (int i = 1; i < mDatas.size(); i++) {
            if (mDatas.get(i).get_id().equals(id)){
                FontItem item = mDatas.get(i);
                if (progress == 100){
                    item.setStatues(MusicStatues.Already_Downloaded);
                    item.setCurrentPosition(100);
                }else {
                    item.setCurrentPosition(progress);
                }
                notifyItemChanged(i,"updataView");
                break;
            }
        }
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_music_download, parent, false);
        MusicViewHolder vh = new MusicViewHolder(view);

        vh.cover = (ImageView) view.findViewById(R.id.cover);
        vh.downloadBtn = (ImageView) view.findViewById(R.id.download_btn);
        vh.progressBar = (RoundProgressBar) view.findViewById(R.id.item_master_progressbar);
        vh.itemLayout = view.findViewById(R.id.layout_item);

        vh.cover.setOnClickListener(this);
        vh.downloadBtn.setOnClickListener(this);
        // The row root, the cover and the button all route to this adapter's onClick, which tells
        // them apart by view id.
        view.setOnClickListener(this);

        return vh;
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {

        // Row 0 gets a fixed icon and no download controls, whatever its item holds.
        if (position == 0){
            holder.cover.setImageResource(R.drawable.music_default_icon);
            holder.downloadBtn.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
        }else {
            ImageLoader.loadWithPlaceholder(holder.cover, mDatas.get(position).getImage(),R.drawable.bg_no_clip_rect_empty);

            MusicStatues musicStatues = mDatas.get(position).getStatues();
            // Downloading shows the bar with the stored progress, Already_Downloaded shows neither
            // control, and any other status shows the button.
            if (musicStatues == MusicStatues.Downloading){
                holder.downloadBtn.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(mDatas.get(position).getCurrentPosition());
            }else if (musicStatues == MusicStatues.Already_Downloaded){
                holder.downloadBtn.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }else {
                holder.downloadBtn.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
        }

        // The highlight is applied to every row, including row 0, so the no-music entry can be
        // highlighted too.
        holder.itemLayout.setBackgroundColor(Color.parseColor((selectedPosition == position) ? "#ee5514" : "#cccccc"));

        // One listener serves all rows, so the tags carry each row's position to onClick.
        holder.downloadBtn.setTag(position);
        holder.itemView.setTag(position);
        holder.cover.setTag(position);

    }

    @Override
    public void onClick(View v) {

        int position;


        switch (v.getId()){
            case R.id.download_btn:
                position = (int)v.getTag();
                // The status is set before notifying, so the rebind swaps the button for the
                // progress bar at once.
                mDatas.get(position).setStatues(MusicStatues.Downloading);
                listener.onDownloadClick(v, position);
                notifyItemChanged(position);
                break;
            case R.id.cover:
            // Taps on the cover, or on a view with the layout_item id, are reported as item
            // clicks; this method does not change the selection.
            case R.id.layout_item:
                position = (int)v.getTag();
                listener.onItemClick(v,position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position, List<Object> payloads) {
        // The payload path repeats the status branches of the full bind but leaves the cover and
        // background alone, so progress updates do not reload the image.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            MusicStatues musicStatues = mDatas.get(position).getStatues();
            if (musicStatues == MusicStatues.Downloading){
                holder.downloadBtn.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(mDatas.get(position).getCurrentPosition());
            }else if (musicStatues == MusicStatues.Already_Downloaded){
                holder.downloadBtn.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }else {
                holder.downloadBtn.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
