/*
 * Shows files in grid cells sized to a third of the usable screen width; tapping toggles
 * selection. The selection list is created on the first toggle. Selecting or deselecting updates
 * it, notifies the listener and redraws the row with a "changeState" payload. Deselecting also
 * redraws every row still selected, so their index badges are redrawn. Entries flagged empty keep
 * their cell but are invisible.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetra.videoedit.modle.ReeeFileInfo;
import com.zallenia.reee.R;

import app.base2.BaseRecyclerAdapter;
import app.media.video.ImageUtils;
import app.util.DateUtils;
import app.util.ScreenUtil2;
import video.file.callback.FileInfoListener;

import java.util.ArrayList;
import java.util.List;

public class SelectableFileAdapter extends BaseRecyclerAdapter<SelectableFileAdapter.SelectableFileViewHolder, ReeeFileInfo>{

    /**
     * Null until the first toggleItem. Bind treats null as nothing selected. Membership uses
     * ReeeFileInfo.equals.
     */
    private ArrayList<ReeeFileInfo> selectedFiles;
    private FileInfoListener listener;

    public SelectableFileAdapter(Context context) {
        super(context);
    }

    /**
     * For each selected file, this finds its first matching row and redraws it, so the cost grows
     * with the selection size times the list size. It does nothing when the selection is null or
     * empty.
     */
    public void refreshSelectionState(){
        if (selectedFiles == null || selectedFiles.isEmpty()){
            return;
        }
        for (ReeeFileInfo item : selectedFiles) {
            for (int i = 0; i < getDatas().size(); i++) {
                if (getItem(i).equals(item)){
                    notifyItemChanged(i, "changeState");
                    break;
                }
            }
        }
    }

    /**
     * Precondition: selectedFiles must already exist, which toggleItem ensures. A file that is
     * already selected returns early, so it is never added or reported twice.
     */
    public void selectItem(int position){
        if (selectedFiles.contains(getItem(position))){
            return;
        }
        selectedFiles.add(getItem(position));
        // The listener learns of a new selection through onFileRemoved.
        if (listener != null){
            listener.onFileRemoved(getItem(position));
        }
        notifyItemChanged(position, "changeState");
    }

    public void deselectItem(int position){
        if (!selectedFiles.contains(getItem(position))){
            return;
        }
        selectedFiles.remove(getItem(position));
        if (listener != null){
            // The listener learns of a deselection through onFileAdded.
            listener.onFileAdded(getItem(position));
        }
        notifyItemChanged(position, "changeState");
        refreshSelectionState();
    }

    /**
     * The single entry point that creates the list before choosing between select and deselect.
     */
    public void toggleItem(int position){
        if (selectedFiles == null){
            selectedFiles = new ArrayList<>();
        }
        if (selectedFiles.contains(getItem(position))){
            deselectItem(position);
        }else {
            selectItem(position);
        }
    }

    @Override
    public void onBindViewHolder(SelectableFileViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bind(position);
    }

    @Override
    public SelectableFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_list_file_info, parent, false);
        return new SelectableFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectableFileViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    class SelectableFileViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDuration;
        ImageView coverImage, checkIcon;
        TextView indexText;
        RelativeLayout mRootLayout;
        int itemWidth, lastItemWidth;

        public SelectableFileViewHolder(View itemView) {
            super(itemView);
            mRootLayout = itemView.findViewById(R.id.rootLayout);
            coverImage = itemView.findViewById(R.id.fileCoverImage);
            checkIcon = itemView.findViewById(R.id.checkIcon);
            mTvDuration = itemView.findViewById(com.tencent.qcloud.tim.uikit.R.id.tv_duration);
            indexText = itemView.findViewById(R.id.indexText);
            // Screen width less 52 scaled units, split in three and rounded. Example: at 1080 px
            // with scale 1, (1080 − 52) / 3 ≈ 342.67, which rounds to 343.
            itemWidth = Math.round((ScreenUtil2.getScreenWidth(context) - ScreenUtil2.getInstance(getContext()).getWidthScale() * 52) / 3f);
            lastItemWidth = Math.round(ScreenUtil2.getInstance(getContext()).getWidthScale() * 314);
        }

        public void bind(int position) {
            ReeeFileInfo fileInfo = getItem(position);
            mRootLayout.getLayoutParams().width = itemWidth;
            // Every cell but the last is square; the last uses the 314-unit height.
            mRootLayout.getLayoutParams().height = position == getItemCount() - 1 ? lastItemWidth : itemWidth;
            // INVISIBLE keeps the empty cell's space in the layout. The early return below leaves
            // cover, duration and badges as they were from any earlier binding.
            mRootLayout.setVisibility(fileInfo.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            if (fileInfo.isEmpty()){
                return;
            }
            ImageUtils.loadImage(fileInfo.getFilePath(), coverImage, true, false);
            // file type 1 shows no duration
            if (fileInfo.getFileType() == 1){
                mTvDuration.setText("");
            }else {
                // Integer division of getDuration() by 1000, so 65999 becomes 65 before
                // formatting.
                mTvDuration.setText(DateUtils.formatDuration(fileInfo.getDuration()/1000L));
            }
            boolean selected = selectedFiles != null && selectedFiles.contains(fileInfo);
            checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
            indexText.setBackgroundResource(selected ? R.drawable.bg_checked : R.drawable.bg_index);
            // The badge number is the file's own select index, not its place in selectedFiles.
            indexText.setText(selected ? String.valueOf(fileInfo.getSelectIndex()) : "");
        }
    }
}
