/*
 * RecyclerView adapter that shows notices with one item layout. setNotices replaces the backing
 * list and refreshes every row. Each bind sets the time and message, then switches on the notice
 * type: 0 shows text only, 1 adds an underlined see-detail link with its own click listener, and 2
 * shows a post panel with an image and an introduction.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.zallenia.reee.model.Notice;

import java.util.ArrayList;

import app.util.DateUtils;
import app.util.ImageLoader;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String type;
    public Context context;
    /**
     * The adapter owns this list: setNotices copies the entries into it instead of keeping the
     * caller's list.
     */
    public ArrayList<Notice> notices = new ArrayList<>();

    public NoticeAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView time, content_text;
        public View post_lay;
        public ImageView video_img;
        public TextView video_author;
        public TextView video_text;
        public TextView see_detail;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(2131297410);
            time = itemView.findViewById(R.id.time);
            content_text = itemView.findViewById(2131296664);
            post_lay = itemView.findViewById(2131297664);
            video_img = itemView.findViewById(2131298785);
            video_author = itemView.findViewById(2131298776);
            video_text = itemView.findViewById(2131298801);
            see_detail = itemView.findViewById(2131297914);
            // setFlags replaces the paint's whole flag set, so the link's text keeps only the
            // underline flag rather than adding it to flags such as anti-aliasing.
            see_detail.getPaint().setFlags(
                    Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493300, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NoticeViewHolder holder = (NoticeViewHolder) viewHolder;
        // position is always below notices.size(), because getItemCount reports that size.
        Notice notice = notices.get(position);
        holder.time.setText(DateUtils.formatDate(notice.getCreateTime()));
        holder.content_text.setText(notice.getParameter().getMessage());
        if (notice.getType() == 0) {//通知一般消息
            holder.post_lay.setVisibility(View.GONE);
            holder.see_detail.setVisibility(View.GONE);
        } else if (notice.getType() == 1) {//通知一般消息,但是可以去查看具体内容
            holder.post_lay.setVisibility(View.GONE);
            holder.see_detail.setVisibility(View.VISIBLE);
            // A new listener bound to this notice is made on every bind, so a recycled row never
            // opens the notice it showed before.
            holder.see_detail.setOnClickListener(new NoticeClickListener(this, notice));
        } else if (notice.getType() == 2) {
            holder.see_detail.setVisibility(View.GONE);
            holder.post_lay.setVisibility(View.VISIBLE);
            // Unlike types 0 and 1, this branch needs getPost() to return a post, because it reads
            // the image and introduction from it.
            ImageLoader.loadWithPlaceholder(holder.video_img, notice.getPost().getImage(), 2131231090);
            holder.video_text.setText(notice.getPost().getIntroduction());
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    public void setNotices(ArrayList<Notice> notices) {
        // Clearing and refilling keeps the same list object, and notifyDataSetChanged rebinds
        // every row since no finer change is worked out.
        this.notices.clear();
        this.notices.addAll(notices);
        notifyDataSetChanged();
    }
}
