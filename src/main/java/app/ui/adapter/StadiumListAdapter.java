/*
 * Adapter for a stadium list in which the adapter is itself the click handler for every row.
 * `onBindViewHolder` shows the cover, name and formatted distance, and stores the `Stadium` in the
 * row's tag. `onClick` reads the tag back to open that stadium's page. It also logs an analytics
 * event with the stadium name, records the visit in `StadiumDao` and submits a report record.
 * `setDistanceVisibility` stores a flag that every bind reads, then rebinds all rows.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.BallParkPageActivity;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.view.RoundLittleImageView;
import com.umeng.analytics.MobclickAgent;

import app.database.StadiumDao;
import app.presenter.ReportRecordPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StadiumListAdapter extends RecyclerView.Adapter<StadiumListAdapter.StadiumViewHolder> implements View.OnClickListener {

    /**
     * Must be an `Activity`: `onCreateViewHolder` casts it to get the layout inflater and
     * `onClick` starts activities from it.
     */
    public Context context;
    /**
     * Read directly by position in each bind. A null list gives an item count of 0.
     */
    public ArrayList<Stadium> stadiumList;
    //为0时隐藏距离
    public int distanceVisibility = View.VISIBLE;

    public StadiumListAdapter(Context context, ArrayList<Stadium> stadiumList) {
        this.context = context;
        this.stadiumList = stadiumList;
    }

    @Override
    public StadiumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.item_stadium_list, parent, false);
        // One listener, the adapter, serves all rows. The stadium is identified at click time from
        // the view's tag.
        view.setOnClickListener(this);
        return new StadiumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StadiumViewHolder holder, int position) {
        // Cancels any pending load on the recycled image view and shows the default, so a previous
        // row's cover can't appear. When the cover URL is empty, the default image stays.
        Glide.with(context).clear(holder.img_stadium);
        holder.img_stadium.setImageResource(R.drawable.img_video_default);
        holder.img_stadium.setScaleType(ImageView.ScaleType.FIT_XY);

        Stadium stadium= stadiumList.get(position);
        holder.tv_distance.setVisibility(distanceVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        String distance= formatDistance(stadium.getDistance());
        holder.tv_distance.setText(distance);
        holder.stadium_name.setText(stadium.getStadiumName());
        if(!TextUtils.isEmpty(stadium.getCoverImage())){
            Glide.with(context)
                    .load(stadium.getCoverImage())
                    .apply(new RequestOptions().dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.img_video_default)
                            .error(R.drawable.img_video_default))
                    .into(holder.img_stadium);
        }
        // Stores the bound stadium for `onClick`. A row whose tag is null is ignored on click.
        holder.itemView.setTag(stadium);
    }

    /**
     * `notifyDataSetChanged` rebinds every row so the new value is read at once.
     */
    public void setDistanceVisibility(int distanceVisibility) {
        this.distanceVisibility = distanceVisibility;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's cover, name and distance views.
     */
    class StadiumViewHolder extends RecyclerView.ViewHolder {
        public RoundLittleImageView img_stadium;//封面
        public TextView stadium_name;//球场名称
        public TextView tv_distance;//距离

        public StadiumViewHolder(View itemView) {
            super(itemView);
            img_stadium = itemView.findViewById(R.id.iv_stadium);
            stadium_name = itemView.findViewById(R.id.tv_stadium_name);
            tv_distance =  itemView.findViewById(R.id.tv_distance);

        }
    }

    @Override
    public int getItemCount() {
        if(stadiumList!=null){
            return stadiumList.size();
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag()==null) {
            return;
        }
        // The tag is the `Stadium` set in `onBindViewHolder`.
        Stadium tag=(Stadium)view.getTag();
        String stadiumId=tag.get_id();
        String stadiumName= tag.getStadiumName();
        Intent intent=new Intent(context, BallParkPageActivity.class);
        // The page receives the stadium id under the "id" extra.
        intent.putExtra("id",stadiumId);
        context.startActivity(intent);
        Map<String, String> map = new HashMap<>();
        map.put("球场名", stadiumName);
        // Logs the "courtnameCount" analytics event with the stadium name as its only attribute.
        MobclickAgent.onEvent(context, "courtnameCount", map);
        StadiumDao.recordEnter(stadiumId);
        StatProxy.commitReportRecoed(ReportRecordPresenter.ReportRecordRequest.getStadiumRequest(stadiumId));
    }

    /**
     * Turns meters into display text. -1 gives an empty string, values below 1000 get "m", and
     * larger values become km rounded to one decimal. For example, 999 gives "999m", 1234 gives
     * 1.2km and 1950 gives 2.0km.
     */
    public String formatDistance(int distance){
        String distanceStr = "";
        //格式化距离
        if (distance == -1) {
            distanceStr = "";
        } else {
            if (distance >= 1000) {
                // Math.round(distance / 100.0) keeps whole hundreds of meters, and /10.0 turns
                // them into km with one decimal. 1234 → 12 → 1.2.
                double round = Math.round(distance / 100.0) / 10.0;
                distanceStr = round + "km";
            } else {
                distanceStr = distance + "m";
            }
        }
        return distanceStr;
    }

    public static PopupWindow popupWindow = null;
}
