/*
 * `BaseAdapter` for a list of strings, where the entry at `currentPosition` is drawn orange and
 * the rest grey. Each row's click area gets an `ItemClickListener`, which passes the position to
 * the `OnItemSelectListener` set through `setListener`.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenia.reee.R;

import java.util.ArrayList;

public class StringChoiceAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> items;
    public LayoutInflater inflater;
    /**
     * Index drawn in the highlight color. It is compared against each position in `getView`.
     */
    public int currentPosition;

    public StringChoiceAdapter(Context context, ArrayList<String> items, int currentPosition) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.currentPosition = currentPosition;
    }


    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that each `ItemClickListener` reads when its row is tapped.
     */
    public OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder holder;
        View view;
        // Recycles row views: a new view gets a holder stored in its tag, and a reused one reads
        // that holder back.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_stadium_choice, null);
            holder = new ChoiceViewHolder(view);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ChoiceViewHolder) convertView.getTag();
        }
        // The highlighted row is "#ee5514" and all others "#999999". The color is reset on every
        // bind because views are recycled.
        holder.tv.setTextColor(Color.parseColor(currentPosition==position?"#ee5514":"#999999"));
        holder.tv.setText(items.get(position));
        // A fresh listener per bind ties the click area to the current position of a recycled
        // view.
        holder.clickArea.setOnClickListener(new ItemClickListener(this, position));
        return view;
    }


    /**
     * Caches the text view and the clickable area of one row.
     */
    public class  ChoiceViewHolder {
        public View clickArea;
        public TextView tv ;
        public ChoiceViewHolder(View root){
            tv = root.findViewById(R.id.stadium_name_1);
            clickArea = root.findViewById(R.id.content_view);
        }
    }

}
