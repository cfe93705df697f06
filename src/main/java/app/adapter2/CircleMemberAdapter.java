/*
 * Shows circle members as RecyclerView rows, each inflated from one item layout. Each row gets an
 * avatar loaded with Glide, the nickname, a badge on the first row only, and a divider under a
 * manager whose next row is not a manager. The member list and getItem come from
 * BaseRecyclerAdapter. The holder is an inner class, so bindMember reads that list by position on
 * every bind.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.CircleMemberInfo;

import app.base2.BaseRecyclerAdapter;

import app.util.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class CircleMemberAdapter extends BaseRecyclerAdapter<CircleMemberAdapter.MemberViewHolder, CircleMemberInfo> {

    public CircleMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_circle_users, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        // Lets the base adapter's bind step run before this row's own views are filled.
        super.onBindViewHolder(holder, position);
        holder.bindMember(position);
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvUserAvatar;
        public TextView managerBadge;
        public TextView mTvUserName;
        public View managerDivider;

        public MemberViewHolder(View view) {
            super(view);
            mIvUserAvatar = (ImageView) view.findViewById(R.id.iv_group_user_avatar);
            managerBadge = (TextView) view.findViewById(R.id.manager_badge_text_view);
            mTvUserName = (TextView) view.findViewById(R.id.tv_group_user_name);
            managerDivider = view.findViewById(R.id.view_divider);
        }

        /**
         * Reads the item at this position, plus the next one for the divider test, from the outer
         * adapter's list, so it must run only while position is valid for that list.
         */
        public void bindMember(int position) {
            CircleMemberInfo info = getItem(position);

            // An empty avatar skips the load and shows the placeholder instead.
            if (!TextUtils.isEmpty(info.getAvatar())) {
                Glide.with(context)
                        .load(info.getAvatar())
                        .apply(new RequestOptions().dontAnimate()
                                .placeholder(R.drawable.member_header_placeholder)
                                .error(R.drawable.member_header_placeholder))
                        .into(mIvUserAvatar);
            } else {
                // Clearing cancels any load still running from this recycled row's previous
                // member, so a late image can't replace the placeholder set next.
                Glide.with(context).clear(mIvUserAvatar);
                mIvUserAvatar.setImageResource(R.drawable.member_header_placeholder);
            }

            ViewUtils.setText(mTvUserName, info.getNickname());

            // With manager flags [true, true, false], position 1 gives true, position 0 gives
            // false (next is a manager), and position 2 gives false as the last row. The size
            // check keeps getItem(position + 1) inside the list.
            boolean isLastManager = position < getDatas().size() - 1
                    && getItem(position).isGroupManager()
                    && !getItem(position + 1).isGroupManager();

            ViewUtils.setVisibility(managerDivider, isLastManager ? View.VISIBLE : View.GONE);
            // The badge depends only on the row being first, not on that member's manager flag.
            ViewUtils.setVisibility(managerBadge, position == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
