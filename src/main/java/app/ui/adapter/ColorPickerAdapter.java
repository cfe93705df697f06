/*
 * Shows a list of color strings as swatches in a RecyclerView and highlights one selected row.
 * Each string is parsed with Color.parseColor when bound. The row position is stored as the item
 * view's tag so that the one shared click handler can report it to the OnColorClickListener.
 * setSelectedPosition redraws the old and the new row, while selectColor only records the index
 * without notifying.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;

import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorHolder> implements View.OnClickListener{
	public LayoutInflater mInflater;
	public List<String> mDatas;
	public OnColorClickListener clickListener;
	public int selectedPosition = -1;
	public int oldPosition = -1;
	

    public ColorPickerAdapter(Context context, List<String> datas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }
    
    /**
     * Refreshes only the previously highlighted row and the new one, skipping either side that is
     * -1; oldPosition then holds the new selection for the next call.
     */
    public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		if (oldPosition != -1)
			notifyItemChanged(oldPosition);
		if (selectedPosition != -1)
			notifyItemChanged(selectedPosition);
		oldPosition = selectedPosition;
	}

	@Override
    public void onBindViewHolder(ColorHolder holder, int position) {
    	// Color.parseColor throws IllegalArgumentException for an entry it cannot parse, so every
    	// string in mDatas must be a valid color string.
    	int color = Color.parseColor(mDatas.get(position));
    	holder.colorView.setBackgroundColor(color);
		holder.itemView.setTag(position);
		boolean select = (selectedPosition == position); 
		holder.itemView.setBackgroundColor(Color.parseColor(select ? "#ee5514" : "#ffffff"));
    }

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
	
    /**
     * Takes the first entry whose parsed value equals color and sets both positions to it. No row
     * is notified, so call it before binding or refresh afterwards. With no match the selection
     * stays as it was.
     */
    public void selectColor(int color) {
    	for (int i = 0; i < mDatas.size(); i++) {
    		int c = Color.parseColor(mDatas.get(i));
    		if (c == color) {
    			this.selectedPosition = oldPosition = i;
    			break;
    		}
    	}
    }

	@Override
	public void onClick(View v) {
    	// The tag set in onBindViewHolder gives the row position; setOnItemClickListener must have
    	// been called first, since clickListener is used without a check.
    	int pos = (Integer)v.getTag();
		clickListener.onItemClick(v, pos);
	}

	@Override
	public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_color_picker,parent, false);        
        ColorHolder holder = new ColorHolder(view);
        holder.colorView = (TextView) view.findViewById(R.id.color);
        view.setOnClickListener(this);

        return holder;
	}
	 
	public void setOnItemClickListener(OnColorClickListener listener) {
		this.clickListener = listener;
	}
	
	public interface OnColorClickListener {
		void onItemClick(View parent, int position);
	}
	
	public static class ColorHolder extends RecyclerView.ViewHolder {
        public TextView colorView;
 
        public ColorHolder(View view) {
            super(view);
        }
    }

}
