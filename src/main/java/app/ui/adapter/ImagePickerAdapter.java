/*
 * Grid adapter over image path strings. The entry "take_photo" renders as a fixed camera tile, and
 * every other path is handed to an ImageWorker to load into the cell. Cells are reused through a
 * holder kept in the view's tag. The two view types keep camera cells and photo cells in separate
 * recycling pools.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallenia.reee.R;

import com.android.displayingbitmaps.util.ImageWorker;

import java.util.ArrayList;

public class ImagePickerAdapter extends ArrayListAdapter<String> {

	static class ImageViewHolder {
		public ImageView imageView;
	}

	private final static int TYPE_CAMERA = 0;

	private final static int TYPE_NORMAL = 1;

	public int maxCount;

	public ImageWorker imageLoader;

	public ArrayList<String> selectedPaths = new ArrayList<String>();

	public ImagePickerAdapter(ArrayList<String> list) {
		super(list);
	}

	public ImagePickerAdapter(ArrayList<String> list,
			ImageWorker imageLoader, int maxCount) {
		super(list);
		this.imageLoader = imageLoader;
		this.maxCount = maxCount;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public ArrayList<String> getSelectedPaths() {
		return selectedPaths;
	}

	@Override
	public int getItemViewType(int position) {
		// The comparison is made on the literal, so a null entry counts as a normal photo.
		if ("take_photo".equals((String) getItem(position)))
			return TYPE_CAMERA;
		return TYPE_NORMAL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder viewHolder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			viewHolder = new ImageViewHolder();
			// Inflated without a parent, so the item layout's root layout params are not applied
			// here.
			convertView = inflater.inflate(
					R.layout.item_image_picker, null);

			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageViewHolder) convertView.getTag();
		}

		String path = (String) getItem(position);

		switch (type) {
		case TYPE_CAMERA:
			viewHolder.imageView.setImageDrawable(viewHolder.imageView.getResources().getDrawable(R.drawable.picker_takephoto));
			break;
		case TYPE_NORMAL:
			imageLoader.loadImage(path, viewHolder.imageView);
			break;
		}

		return convertView;
	}




}
