/*
 * Shows files as a grid of thumbnails, each with a type badge and a remove button. Each holder
 * looks up its views once and keeps the file it last bound. A remove tap passes that file to the
 * adapter's listener through ThumbClickListener. Spacer views appear only at the first and last
 * positions.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetra.videoedit.modle.ReeeFileInfo;
import com.zallenia.reee.R;

import app.base2.BaseRecyclerAdapter;
import app.media.video.ImageUtils;
import video.file.callback.FileInfoListener;

public class FileGridAdapter extends BaseRecyclerAdapter<FileGridAdapter.FileGridViewHolder, ReeeFileInfo>{

    /**
     * Optional. While it is null, remove taps do nothing.
     */
    private FileInfoListener listener;

    public FileGridAdapter(Context context) {
        super(context);
    }

    public void setListener(FileInfoListener listener) {
        this.listener = listener;
    }

    public FileInfoListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(FileGridViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bind(position);
    }

    @Override
    public FileGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_list_file_grid, parent, false);
        return new FileGridViewHolder(view);
    }

    class FileGridViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, removeButton, typeIcon;
        View mLeftMarginView, mRightMarginView;
        /**
         * Replaced on every bind, so after the holder is recycled it refers to the latest bound
         * position, and that is the file a remove tap reports.
         */
        ReeeFileInfo file;
        public FileGridViewHolder(View itemView) {
            super(itemView);
            mLeftMarginView = itemView.findViewById(R.id.leftMarginView);
            mRightMarginView = itemView.findViewById(R.id.rightMarginView);
            removeButton = itemView.findViewById(R.id.removeButton);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            typeIcon = itemView.findViewById(R.id.fileTypeIcon);

            // One listener per holder, made when the holder is created. It reads the file at tap
            // time, so it stays correct after rebinding.
            removeButton.setOnClickListener(new ThumbClickListener(this, FileGridAdapter.this));
        }

        public void bind(int position) {
            file = getItem(position);
            // With a single item, both the left and the right spacer show.
            mLeftMarginView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            mRightMarginView.setVisibility(position == getDatas().size() - 1 ? View.VISIBLE : View.GONE);
            ImageUtils.loadImageWithPlaceholder(file.getFilePath(), thumbnail, true, false);
            // File type 0 gets the photo icon; any other value gets the video camera icon.
            typeIcon.setImageResource(file.getFileType() == 0 ? R.mipmap.ic_photo : R.mipmap.ic_video_camera);
        }

        public ReeeFileInfo getFile() {
            return file;
        }
    }
}
