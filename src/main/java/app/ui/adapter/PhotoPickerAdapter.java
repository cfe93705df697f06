/*
 * Photo picker adapter whose list holds chosen image Uris followed by a null entry that is drawn
 * as the add tile, up to six photos. addPhoto inserts before the trailing entry and drops the add
 * tile once six photos are present. setPhotos replaces the list and appends the add tile when
 * there are fewer than six. Clicks on any shown cell report the whole list and the position to
 * OnPhotoClickListener, and every cell's height is imgHeight.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallenia.reee.R;

import e.u.a.y.RoundedCornersTransform;
import app.util.ScreenUtil;

import java.util.ArrayList;

public class PhotoPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Uri> mList;
    public Context context;
    public OnPhotoClickListener onItemClickListener;
    public final float imgHeight;

    public PhotoPickerAdapter(Context context) {
        // integer division before the value is stored as float
        imgHeight = (ScreenUtil.getScreenWidth(context) - (int) context.getResources().getDimension(R.dimen.px30) * 7) / 3;
        this.context = context;
        mList = new ArrayList<>();
        // Starts with only the add tile, so a new picker shows a single cell.
        mList.add(null);
    }

    public void addPhoto(Uri uri) {
        if (uri != null && mList != null && mList.size() >= 1) {
            // Example: [a, null] plus b gives [a, b, null]. With five photos, adding a sixth gives
            // seven entries, and the trailing null is then removed, leaving six photos.
            mList.add(mList.size() - 1, uri);
            if (mList.size() == 7) {
                mList.remove(mList.size() -1);
            }
            // Every row is rebound with a change notice rather than an insert notice.
            notifyItemRangeChanged(0, mList.size());
        }
    }

    public ArrayList<Uri> getPhotos() {
        return mList;
    }

    @Override public int getItemCount() {
        return mList.size();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_picker, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        // Positions from six onward have their image hidden instead of loaded.
        if (position >= 6) {
            photoViewHolder.img.setVisibility(View.GONE);
        } else {
            if (position == mList.size() - 1 && mList.get(position) == null) {//最后一个
                photoViewHolder.img.setImageResource(R.drawable.d_addpic);
            } else {//正常的图片
                loadImage(photoViewHolder, mList.get(position));
            }
            //初始化点击事件
            holder.itemView.setOnClickListener(new PhotoClickListener(this, position));
        }
    }

    public void setPhotos(final ArrayList<Uri> paths) {
        int oldPosition = mList.size();
        if (paths != null && mList != null) {
            mList.clear();
            // Removals and inserts are reported as two separate notices, first for the old count
            // and then for the new one.
            notifyItemRangeRemoved(0, oldPosition);
            mList.addAll(paths);
            // For example, three paths give [p1, p2, p3, null], while six or more paths get no add
            // tile.
            if (mList.size() < 6) {
                mList.add(null);
            }
            notifyItemRangeInserted(0, mList.size());
        }
    }

    private void loadImage(final PhotoViewHolder holder, final Uri file) {
        // Glide centre-crops the image, shows the placeholder while loading and on error, and
        // applies RoundedCornersTransform with 5.
        Glide.with(context).load(file).apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).transform(new RoundedCornersTransform(context, 5))).into(holder.img);
    }

    public void setOnItemClickListener(OnPhotoClickListener listener) {
        onItemClickListener = listener;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public View root;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            img = (ImageView) itemView.findViewById(R.id.img);
            // Sets the cell's root height from imgHeight, truncated to an int.
            root.getLayoutParams().height = (int) imgHeight;
            root.requestLayout();
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(ArrayList<Uri> allPhotos, int position);
    }
}
