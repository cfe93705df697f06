/*
 * Shows tags as text rows, each prefixed with "# ". Full binds and payload binds both call the
 * same bind, so a notifyItemChanged with or without a payload redraws the whole row.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.ReeeTagNew;

import app.base2.BaseRecyclerAdapter;

import java.util.List;

public class TagAdapter extends BaseRecyclerAdapter<TagAdapter.TagViewHolder, ReeeTagNew>{

    private int currentPosition = 0;
    private int oldPosition = 0;

    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(TagViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bind(position);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_list_tag_not_editable, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null && payloads.isEmpty()){
            return;
        }
        holder.bind(position);
    }

    class TagViewHolder extends RecyclerView.ViewHolder{
        TextView mTvTagName;

        public TagViewHolder(View itemView) {
            super(itemView);
            mTvTagName = itemView.findViewById(R.id.tv_tag_name);
        }

        @SuppressLint("SetTextI18n")
        public void bind(int position){
            ReeeTagNew rtn = getItem(position);
            // The hash prefix is added here; the tag value itself holds no prefix.
            mTvTagName.setText("# " + rtn.getTag());
        }
    }
}
