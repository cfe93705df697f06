/*
 * Lists users on a follow page: avatar, nickname, verification badge and a follow-status button,
 * with behaviour that depends on pageType ("MyConcern" or "MyFans"). Tapping the button restyles
 * it at once, records a statistic and then hands off to the listener. Tapping the row opens the
 * user's profile. The host calls updateUser after a relation change to replace or drop that row.
 */
package app.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.activity.MyConcernActivity;
import com.zallenia.reee.model.User;
import com.zallenia.reee.statistic.StatProxy;
import com.squareup.picasso.Picasso;

import app.user.UserStore;
import app.util.Navigator;

import java.util.ArrayList;

public class ConcernListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as an Activity because openUserProfile checks its concrete type; Picasso also loads
     * with it.
     */
    Activity context;
    private String pageType;
    private ArrayList<User> userList = new ArrayList<>();
    /**
     * Must be set before any status button is tapped, because the click handler calls it without a
     * null check.
     */
    public OnObjectClickListener listener;
    /**
     * Returns the adapter's own list. Changes made through it are not followed by any notify call.
     */
    public ArrayList<User> getUsers() {
        return userList;
    }

    public ConcernListAdapter(Activity context, String pageType) {
        this.context = context;
        this.pageType = pageType;
    }

    public void setListener(OnObjectClickListener listener) {
        this.listener = listener;
    }

    public void clearData() {
        userList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * On "MyConcern", a user whose relation is now 2 is removed. In every other case the row at i
     * is replaced by the new object. Example: on "MyConcern" a relation-2 update drops the row,
     * while on "MyFans" the same update redraws it. i must be a valid index.
     */
    public void updateUser(int i,Object object) {
        User user = (User) object;
        if (pageType.equals("MyConcern") && user.getRelation() == 2) {
            userList.remove(i);
            notifyDataSetChanged();
        }else {
            userList.remove(i);
            userList.add(i, user);
           notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final User bean = userList.get(position);
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // A null or empty avatar sets the default drawable directly. Otherwise Picasso uses that
        // same drawable as both placeholder and error image.
        if (!TextUtils.isEmpty(bean.getAvatar()))
            Picasso.with(context).load(bean.getAvatar()).error(2131231861).placeholder(2131231861)
                    .into(userViewHolder.user_head);
        else
            userViewHolder.user_head.setImageResource(2131231861);

        userViewHolder.name.setText(bean.getNickname());

        // -1 means no badge. INVISIBLE is used rather than GONE, so the badge space is kept. Any
        // other value is used as a drawable resource.
        userViewHolder.mIvV.setVisibility(bean.getVIcon() == -1 ? View.INVISIBLE : View.VISIBLE);
        if (bean.getVIcon() != -1)
            userViewHolder.mIvV.setImageResource(bean.getVIcon());

        // Color.parseColor throws IllegalArgumentException on a malformed color string.
        userViewHolder.name.setTextColor(Color.parseColor(bean.getUserNameColor()));
        int relation = bean.getRelation();

        // The visibility set by bindSelfVisibility is overwritten by the getId comparison two
        // lines down, because that line runs last.
        bindSelfVisibility(bean, userViewHolder);
        bindRelationStatus(userViewHolder, relation);
        userViewHolder.statues_lay.setVisibility(bean.getId().equals(UserStore.getUser().getId()) ? View.GONE : View.VISIBLE);

        // The row index is stored as the tag so the click listener reads the position from the
        // last bind, not one captured at creation.
        userViewHolder.statues_lay.setTag(position);
        userViewHolder.statues_lay.setOnClickListener(new UserItemClickListener(this, userViewHolder));
        // Unlike the button, the row listener captures bean and position at bind time.
        userViewHolder.itemView.setOnClickListener(new UserPositionClickListener(this, bean,
                position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493278, viewGroup, false);
        return new UserViewHolder(view);
    }

    public void setUsers(ArrayList<User> list) {
        userList.clear();
        userList.addAll(list);
        notifyDataSetChanged();
    }

    public void addUsers(ArrayList<User> list) {
        userList.addAll(list);
        notifyDataSetChanged();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView user_head,mIvV;
        public TextView name;
        public TextView statues_text;
        public View statues_lay;
        public TextView rp;

        public UserViewHolder(View itemView) {
            super(itemView);
            user_head = itemView.findViewById(2131298735);
            mIvV = itemView.findViewById(2131297288);
            name = itemView.findViewById(2131297506);
            rp = itemView.findViewById(2131298279);
            statues_lay = itemView.findViewById(2131298047);
            statues_text = itemView.findViewById(2131298048);
        }
    }

    class UserItemClickListener implements View.OnClickListener {

        private final UserViewHolder userViewHolder;
        private final ConcernListAdapter adapter;

        public UserItemClickListener(ConcernListAdapter adapter,
                                     UserViewHolder userViewHolder) {
            this.adapter = adapter;
            this.userViewHolder = userViewHolder;
        }

        @Override
        public void onClick(View v) {
            // The index comes from the tag set in onBindViewHolder.
            int position = (int) v.getTag();
            User user = userList.get(position);
            int currentRelation = user.getRelation();
            // The button is restyled and the event recorded using the relation before the listener
            // acts. That matters because the listener may change the relation.
            adapter.recordFollowEvent(user, userViewHolder,
                    currentRelation);
            listener.onItemClick(v, position, user);

        }

    }

    class UserPositionClickListener implements View.OnClickListener {

        private final User bean;
        private final int position;
        private final ConcernListAdapter adapter;

        public UserPositionClickListener(ConcernListAdapter adapter, User bean, int position) {
            this.adapter = adapter;
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            adapter.openUserProfile(bean, position);
        }
    }

    /**
     * Acts only when relation is 2. On "MyFans" it switches to the mutual-follow label and the
     * other background, and hides rp. On any other page it sets the follow label and the
     * relation-2 background, and shows rp. It then records a stat tagged with the action,
     * "follow", the target user and "user". Other relations do nothing, and no event is recorded.
     */
    public void recordFollowEvent(User user, UserViewHolder userViewHolder, int relation) {
        if (relation == 2) {
            boolean isFans = pageType.equals("MyFans");
            userViewHolder.statues_text.setText(isFans ? "互相关注" : "关注");
            userViewHolder.statues_lay.setBackgroundResource(isFans ? 2131230982 : 2131230983);
            userViewHolder.rp.setVisibility(isFans ? View.GONE : View.VISIBLE);

            ArrayList<String> tags = new ArrayList<>();
            tags.add("userRelationshipAction");
            tags.add("follow");
            tags.add(user.getUser());
            tags.add("user");
            StatProxy.onRecordEvent(tags);
        }
    }

    /**
     * Relation 0 and 1 each get their own label and share the styling without rp. Relation 2 gets
     * the follow label, the other background and a visible rp. Any other value leaves the recycled
     * text unchanged and gets the relation-0/1 styling.
     */
    private void bindRelationStatus(UserViewHolder holder, int relation) {
        boolean needFollow = (relation == 2);
        if (relation == 0) {
            holder.statues_text.setText("已关注");
        } else if (relation == 1) {
            holder.statues_text.setText("互相关注");
        } else if (relation == 2) {
            holder.statues_text.setText("关注");
        }
        holder.statues_lay.setBackgroundResource(needFollow ? 2131230983 : 2131230982);
        holder.rp.setVisibility(!needFollow ? View.GONE : View.VISIBLE);
    }

    private void bindSelfVisibility(User user, UserViewHolder holder) {
        // A null user field skips this step, leaving the button visibility from the previous bind.
        if (user.getUser() == null)
            return;
        if (user.getUser().equals(UserStore.getUser().get_id()))
            holder.statues_lay.setVisibility(View.GONE);
        else
            holder.statues_lay.setVisibility(View.VISIBLE);

    }

    /**
     * From MyConcernActivity, the user field and position go to an activity-aware navigator call.
     * From anywhere else, getId is passed instead. The two paths therefore use different
     * identifiers.
     */
    public void openUserProfile(User user, int position) {
        boolean isConcernPage = context instanceof MyConcernActivity;
        if (isConcernPage) {
            Navigator.openUserPageFromActivity((MyConcernActivity) context,
                    user.getUser(), position, user.getUserType());
        } else {
            Navigator.openUserPage(context, user.getId(), user.getUserType());
        }
    }

}
