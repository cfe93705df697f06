/*
 * Backs a ListView with a shared stadium list. It inflates item_stadium only when no recycled view
 * is given and rebinds every field on each call. The three ball-park list adapters differ only in
 * which fragment list they pass in.
 */
package com.zallenia.reee.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallenia.reee.R;
import com.zallenia.reee.model.Stadium;

import app.util.ViewUtils;

import java.util.List;

/**
 * List rows for the stadium lists of the ball-park tabs: image, name, introduction and the time of
 * the latest video. The list is the fragment's own instance, so notifyDataSetChanged shows its
 * changes.
 */
public class StadiumRowAdapter extends BaseAdapter {
    public final Context context;
    public final List<Stadium> stadiums;

    public StadiumRowAdapter(Context context, List<Stadium> stadiums) {
        this.context = context;
        this.stadiums = stadiums;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and never calls into it.
        return stadiums == null ? 0 : stadiums.size();
    }

    @Override
    public Object getItem(int position) {
        return stadiums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stadium, parent, false);
        }
        Stadium stadium = stadiums.get(position);
        // Glide shows the placeholder both while loading and when loading fails; loading into a
        // recycled ImageView replaces the request for that row's old image.
        Glide.with(context)
                .load(stadium.getImage())
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.drawable.stadium_placeholder)
                        .error(R.drawable.stadium_placeholder))
                .into((ImageView) convertView.findViewById(R.id.image_half_court));
        ViewUtils.setText((TextView) convertView.findViewById(R.id.tv_half_court_name), stadium.getName());
        ViewUtils.setText((TextView) convertView.findViewById(R.id.half_court_intro_text), stadium.getIntroduction());
        String updateTime = stadium.getLastVideoTime();
        // Every branch sets text, so a recycled row never keeps old text. No video gives the fixed
        // no-video text, a video with an empty time gives blank, and a time such as 18:30 gives
        // 更新至18:30.
        ViewUtils.setText((TextView) convertView.findViewById(R.id.current_video_time_text),
                !stadium.getHasVideo() ? "暂无视频更新" : TextUtils.isEmpty(updateTime) ? "" : "更新至" + updateTime);
        return convertView;
    }
}
