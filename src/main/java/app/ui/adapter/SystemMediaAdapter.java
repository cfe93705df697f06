/*
 * Lists device images and videos in a grid of square thumbnails, each one third of the screen
 * wide. getItemViewType maps a SystemMedia type of 1 to an image row and 2 to a video row, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder loads the picture and formats
 * the date the item was added. The cell width is computed once in the constructor and applied by
 * both holders. replaceMedia swaps the whole list with a remove notification followed by an insert
 * notification.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.SystemMedia;
import com.squareup.picasso.Picasso;

import app.util.DateUtils;
import app.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的-系统相册适配器
 */
public class SystemMediaAdapter extends RecyclerView.Adapter {

    public ArrayList<SystemMedia> mDatas = new ArrayList<>();
    public int item_width;
    public Context context;

    public SystemMediaAdapter(Context context) {
        this.context = context;
        // Integer division, e.g. a 1080-pixel-wide screen gives 360-pixel cells; a remainder such
        // as 1 pixel of 1081 is dropped.
        item_width = ScreenUtil.getScreenWidth(context) / 3;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.get(position).getType() == 1) {
            return 1;
        } else if (mDatas.get(position).getType() == 2){
            return 2;
        }
        // Any other type falls through to the default view type 0, for which onCreateViewHolder
        // returns null.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SystemMedia media = mDatas.get(position);
        if (viewHolder instanceof ImageThumbHolder) {
            ImageThumbHolder holder = (ImageThumbHolder) viewHolder;
            // RGB_565 stores two bytes per pixel, half of ARGB_8888, and drops the alpha channel.
            Picasso.with(context).load(new File(media.getPath())).config(Bitmap.Config.RGB_565).into(holder.img);
            // add_date is read as seconds and multiplied by 1000 to give milliseconds. A value
            // that is not a number throws NumberFormatException, which is not caught
            // here.
            holder.tv.setText(DateUtils.format(Long.parseLong(media.getAdd_date()) * 1000, "yyyy-MM-dd HH:mm:ss"));
        } else if (viewHolder instanceof VideoThumbHolder){
            VideoThumbHolder holder = (VideoThumbHolder) viewHolder;
            // The video frame is decoded synchronously while binding. extractThumbnail then crops
            // it to an item_width square, and OPTIONS_RECYCLE_INPUT releases the intermediate
            // bitmap.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(media.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, item_width, item_width, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            holder.img.setImageBitmap(bitmap);
            holder.tv.setText(DateUtils.format(Long.parseLong(media.getAdd_date()) * 1000, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mycenter_image_thumb, viewGroup, false);
            return new ImageThumbHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mycenter_video_thumb, viewGroup, false);
            return new VideoThumbHolder(view);
        }

        return null;
    }

    public void replaceMedia(ArrayList<SystemMedia> medias) {
        // The old size is read before clearing so the remove notice covers every old row; e.g. 5
        // old and 8 new items give remove(0, 5) then insert(0, 8). addAll copies the elements, so
        // later changes to the passed list do not reach the adapter.
        int oldSize= this.mDatas.size();
        this.mDatas.clear();
        notifyItemRangeRemoved(0, oldSize);

        this.mDatas.addAll(medias);
        notifyItemRangeInserted(0, this.mDatas.size());
    }

    /**
     * 图片项
     */
    class ImageThumbHolder extends RecyclerView.ViewHolder {

        public View root_lay;
        public ImageView img;
        public TextView tv;
        public ImageThumbHolder(View view) {
            super(view);
            root_lay = view.findViewById(R.id.width_all_lay);
            img = (ImageView) view.findViewById(R.id.img);
            tv = (TextView) view.findViewById(R.id.tv);

            // Forces the root to an item_width square; requestLayout applies the new size.
            ViewGroup.LayoutParams params = root_lay.getLayoutParams();
            params.width = item_width;
            params.height = item_width;
            root_lay.requestLayout();
        }
    }

    /**
     * 视频项
     */
    class VideoThumbHolder extends RecyclerView.ViewHolder {

        public View root_lay;
        public ImageView img;
        public TextView tv;
        public VideoThumbHolder(View view) {
            super(view);
            root_lay = view.findViewById(R.id.width_all_lay);
            img = (ImageView) view.findViewById(R.id.img);
            tv = (TextView) view.findViewById(R.id.tv);

            // Same square sizing as the image holder, so image and video cells line up in the
            // grid.
            ViewGroup.LayoutParams params = root_lay.getLayoutParams();
            params.width = item_width;
            params.height = item_width;
            root_lay.requestLayout();
        }
    }
}
