package com.zallenia.reee.adapter.dorroLix;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.dorroLix.DorroLixModle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.base2.BaseRecyclerAdapter;
import app.im.chat.UnreadGroup;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 球馆adapter
 */
public class DorroLixListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, DorroLixModle> {
    public ArrayList<String> joinedCircleIds;
    public String currentCircleId;
    public double[] userLocation;
    //选择模式
    public boolean selectMode;
    //IM未读消息集合
    public List<UnreadGroup> imConversations;


    public DorroLixListAdapter(Context context) {
        super(context);
    }


    public void setJoinedCircleIds(ArrayList<String> joinedCircleIds) {
        if (this.joinedCircleIds == null) {
            this.joinedCircleIds = new ArrayList<>();
        }
        this.joinedCircleIds.clear();
        this.joinedCircleIds.addAll(joinedCircleIds);
    }

    public void setCurrentCircleId(String currentCircleId) {
        this.currentCircleId = currentCircleId;
    }

    @Override
    public int getItemViewType(int position) {
        if (joinedCircleIds == null) {
            joinedCircleIds = new ArrayList<>();
        }
        return joinedCircleIds.contains(getItem(position).getId()) ? 1 : 0;
    }

    public void updateImConversations(List<UnreadGroup> imConversations) {
        if (this.imConversations == null) {
            this.imConversations = new ArrayList<>();
        }
        this.imConversations.clear();
        if (imConversations != null) {
            this.imConversations.addAll(imConversations);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderNew, int position) {
        super.onBindViewHolder(holderNew, position);
        if (getItemViewType(position) == 0) {
            ((DorroLixListAdapterHolder) holderNew).bindCircleItem(position);
        } else {
            ((DorroLixListAdapterHolderSelect) holderNew).bindSelectItem(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = mInflater.inflate(selectMode ? 2131493202 : 2131493201, parent, false);
            return new DorroLixListAdapterHolder(view);
        }
        View view = mInflater.inflate(2131493200, parent, false);
        return new DorroLixListAdapterHolderSelect(view);
    }

    /**
     * 设置选择模式
     */
    public void setSelectMode(boolean value) {
        this.selectMode = value;
    }

    public void setUserLocation(double[] userLocation) {
        this.userLocation = userLocation;
    }

    class DorroLixListAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView mIvDorroLix;
        public TextView mTvStadiumName;
        public TextView mTvStadiumAddress;
        public View mLocalLayout;
        public View mLineBottom;
        public TextView mTvOperation;
        public FrameLayout mDistanceLayout;
        public TextView mTvDistance;


        public DorroLixListAdapterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindCircleItem(int position) {
            DorroLixModle item = getItem(position);
            Glide.with(context)
                    .load(item.getImage())
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(2131231088)
                            .error(2131231088))
                    .into(mIvDorroLix);
            ViewUtils.setText(mTvStadiumName, item.getName());
            ViewUtils.setText(mTvStadiumAddress, item.getAddress());
            ViewUtils.setVisibility(mLocalLayout, TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(mLineBottom, position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            boolean selfIsMember = true;
            String operation;
            //判断是否加入了，并且判断是否是当前圈子
            if (joinedCircleIds.contains(item.getId())) {
                selfIsMember = item.getId().equals(currentCircleId);
                operation = selfIsMember ? "当前圈子" : "查看圈子";
            } else {
                selfIsMember = false;
                operation = "加入球馆";
            }
            ViewUtils.setText(mTvOperation, operation);
            mTvOperation.setBackgroundResource(selfIsMember ? 2131230924 : 2131230943);
            mTvOperation.setTextColor(Color.parseColor(selfIsMember ? "#CDCDCD" : "#ffffff"));
            mTvOperation.setTag(position);

            String distance = item.getDistance();
            mDistanceLayout.setVisibility(TextUtils.isEmpty(distance) || userLocation == null || userLocation[0] == 0 || userLocation[1] == 0 ? View.GONE : View.VISIBLE);
            ViewUtils.setText(mTvDistance, distance);

        }


    }

    class DorroLixListAdapterHolderSelect extends RecyclerView.ViewHolder {

        public ImageView mCircleAvatar;
        public TextView mTvCircleName;
        public TextView mTvCircleSlogan;
        public View mCurrentUseCircle;
        public TextView mTvExitCircle;
        public TextView mTvUnreadMessage;

        public DorroLixListAdapterHolderSelect(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void bindSelectItem(int position) {
            DorroLixModle item = getItem(position);
            Glide.with(context)
                    .load(item.getAvatar())
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(2131231085)
                            .error(2131231085))
                    .into(mCircleAvatar);
            ViewUtils.setText(mTvCircleName, TextUtils.isEmpty(item.getName()) ? "" : item.getName().trim());
            mCurrentUseCircle.setVisibility(item.getId().equals(currentCircleId) ? View.VISIBLE : View.GONE);
            mTvExitCircle.setTag(position);
            mTvExitCircle.setOnClickListener(v -> {
                if (itemChildClickListener != null)
                    itemChildClickListener.onItemChildViewOnClick(v);
            });

            updateUnreadBadge(item);

        }

        public void updateUnreadBadge(DorroLixModle item) {
            int unRead = 0;
            if (item != null && !TextUtils.isEmpty(item.getId()) && imConversations != null) {
                for (UnreadGroup e : imConversations) {
                    if (e.getGroupId().equals(item.getImGroupId())) {
                        unRead = e.getUnreadCount();
                    }
                }
            }
            String text = (unRead > 99 ? "99+" : String.valueOf(unRead)) + "未读消息";
            ViewUtils.setText(mTvUnreadMessage, text);

            mTvUnreadMessage.setVisibility((unRead > 0 && !item.getId().equals(currentCircleId)) ? View.VISIBLE : View.GONE);
        }
    }
}
