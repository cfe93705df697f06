/*
 * Shows draft projects as list rows with a cover image, source, duration and update time, plus an
 * edit mode in which rows carry a checkbox. The caller switches modes with setEditMode, flips a
 * row's chosen flag with toggleItemChoosed, and then calls deleteSelected. deleteSelected deletes
 * each chosen draft through either ProjectManager or VideoDraftDao and removes it from mDatas. The
 * chosen flag is stored on each DraftsItem, so it survives rebinding, and both bindItemView and
 * deleteSelected read it.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.VideoDraftDao;
import app.download.DownloadUtils;
import app.project.persistence.ProjectManager;
import app.util.DateUtils;

import com.bumptech.glide.Glide;
import com.zallenia.reee.R;
import com.zallenia.reee.model.DraftsItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DraftsAdapter extends HeaderFooterAdapter<DraftsItem> {

    public Context context;
    public boolean editMode;

    public DraftsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_drafts,parent,false);
        return new DraftsViewHolder(view);
    }

    /**
     * Rebinds every data row so that each one shows or hides its checkbox for the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyItemRangeChanged(0, mDatas.size());
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, DraftsItem data) {
        DraftsViewHolder draftsHolder = (DraftsViewHolder) holder;

        // In edit mode the checkbox image mirrors the item's chosen flag; outside edit mode the
        // checkbox is GONE and takes no space.
        if(editMode) {
            draftsHolder.getCheckBtn().setVisibility(View.VISIBLE);
            if (data.isChoosed()) {
                draftsHolder.getCheckBtn().setImageResource(R.drawable.icon_choose);
            }else {
                draftsHolder.getCheckBtn().setImageResource(R.drawable.icon_unchoose);
            }
        }else {
            draftsHolder.getCheckBtn().setVisibility(View.GONE);
        }
        String path = data.getCoverPath();
        // Glide is asked for a cover only when a path is set. It loads the cover from a local file
        // and shows the placeholder until the image arrives.
        if(!TextUtils.isEmpty(path)) {
            Glide.with(context)
                    .load(Uri.fromFile(new File(path)))
                    .placeholder(R.drawable.bg_no_clip_rect_empty)
                    .into(draftsHolder.getVideoImg());
        }
        String source = data.getProjectSource();
        draftsHolder.getSource().setText(source);
        // DateUtils.formatTime turns the raw project duration into display text.
        String duration = DateUtils.formatTime(data.getProjectDuration());
        draftsHolder.getDuration().setText(duration);
        String time = data.getUpdateTime();
        draftsHolder.getDate().setText(time);
    }

    class DraftsViewHolder extends HeaderFooterViewHolder{

        public ImageView check_btn;
        public ImageView video_img;
        public TextView date;
        public TextView source;
        public TextView durition;

        public DraftsViewHolder(View view) {
            super(view);
            check_btn = (ImageView)view.findViewById(R.id.check_btn);
            video_img = (ImageView)view.findViewById(R.id.video_img);
            durition =(TextView)view.findViewById(R.id.durition);
            source = (TextView)view.findViewById(R.id.source);
            date = (TextView)view.findViewById(R.id.date);
        }
        public ImageView getCheckBtn() {
            return check_btn;
        }
        public ImageView getVideoImg() {
            return video_img;
        }
        public TextView getSource() {
            return source;
        }
        public TextView getDuration() {
            return durition;
        }
        public TextView getDate() {
            return date;
        }

    }

    /**
     * Flips the chosen flag of the item at this data position and redraws only that row.
     */
    public void toggleItemChoosed(int position){
        mDatas.get(position).setChoosed(!mDatas.get(position).isChoosed());
        notifyItemChanged(position);
    }

    /**
     * Walks mDatas with an iterator so chosen items can be removed during the walk. Old-version
     * items are deleted by project id through a ProjectManager over the projects directory; the
     * others are deleted through VideoDraftDao by the id from their database record.
     */
    public void deleteSelected() {
        ProjectManager manager = new ProjectManager(context, DownloadUtils.getProjectsDir());
        int count = mDatas.size();
        List<Integer> removedPosition = new ArrayList<>();
        removedPosition.clear();
        // position counts indexes in the list as it was before any removal, because it advances
        // for every item, kept or removed.
        int position = 0;
        Iterator<DraftsItem> iterator = mDatas.iterator();
        while (iterator.hasNext()) {
            DraftsItem item = iterator.next();
            if (item.isChoosed()) {
                if (item.isOldVersion()) {
                    String id = item.getProjectPo().getId();
                    manager.deleteProject(id);
                } else {
                    String id = item.getAvProjectDB().getProjectId();
                    VideoDraftDao.deleteDraft(id);
                }
                iterator.remove();
                removedPosition.add(position);
            }
            position++;
        }
        for (int i = 0; i < removedPosition.size(); i++) {
            // Each earlier removal shifts later rows up by one, so the i-th recorded index is
            // lowered by i. For removed indexes 1 and 3, this notifies 1 and then 2.
            notifyItemRemoved(removedPosition.get(i) - i);
            notifyItemChanged(removedPosition.get(i) - i);
        }
        // count is the size before deletion, so this range covers every row that existed when the
        // call began.
        notifyItemRangeChanged(0, count);
    }


}
