/*
 * ListView adapter that lists match stage names and highlights one of them: the stage whose name
 * equals currentTime, or the first row when currentTime is empty. setCurrentTime changes the
 * highlighted row and redraws the list. Recycled rows get their holder back from the view tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.MatchStage;

import java.util.List;

public class StageListAdapter extends BaseAdapter {
    public List<MatchStage> stageList = null;
    public LayoutInflater inflater;
    public Context context = null;
    public String currentTime = "";

    public StageListAdapter(Context context, List<MatchStage> stageList, String currentTime) {
        this.context = context;
        this.stageList = stageList;
        this.currentTime = currentTime;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list shows as empty, so getView is not asked for rows then.
        if (stageList == null) {
            return 0;
        } else {
            return stageList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (stageList == null) {
            return null;
        } else {
            return stageList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same item can get another id after the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StageViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stage_list_item, parent, false);
            holder = new StageViewHolder();
            holder.setTextView((TextView) convertView.findViewById(R.id.tv_stage_list_item_name));
            convertView.setTag(holder);
        } else {
            holder = (StageViewHolder) convertView.getTag();
            // Clears a highlight left over from the view's previous row; without this, a reused
            // highlighted view would stay highlighted.
            holder.getTextView().setBackgroundResource(0);
        }
        String name = stageList.get(position).getName();
        holder.getTextView().setText(name);
        // 设置选中颜色
        if (TextUtils.isEmpty(currentTime)) {
            // 第一项设置选中
            if (position == 0) {
                holder.getTextView().setBackgroundResource(R.drawable.text_play_time_back);
            }
        } else {
            // Exact string match between the stage name and currentTime: no match highlights no
            // row, and several matches highlight each of them.
            if (name.equals(currentTime)) {
                holder.getTextView().setBackgroundResource(R.drawable.text_play_time_back);
            }
        }
        return convertView;
    }

    class StageViewHolder {
        public TextView textView;

        public TextView getTextView() {
            return textView;
        }

        public TextView setTextView(TextView textView) {
            this.textView = textView;
            return textView;
        }
    }

    /**
     * An empty or null value selects the first row, since TextUtils.isEmpty treats null as empty.
     */
    public void setCurrentTime(String currenTime) {
        this.currentTime = currenTime;
        notifyDataSetChanged();
    }
}
