/*
 * Lists users in a RecyclerView, one row per user inflated from the user list layout, showing
 * nickname and mobile number. The adapter only creates holders and passes the position on. The
 * inner holder reads the user from the adapter's list through getItem and fills its two cached
 * TextViews.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.User;

import app.base2.BaseRecyclerAdapter;

import app.util.ViewUtils;

public class UserListAdapter extends BaseRecyclerAdapter<UserListAdapter.UserViewHolder, User> {
    public UserListAdapter(Context context) {
        super(context);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_user_list, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding is left to the holder, which can reach getItem because it is an inner class of
        // this adapter.
        holder.bindUser(position);
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView nicknameText;
        public TextView mobileText;

        public UserViewHolder(View view) {
            super(view);
            nicknameText = (TextView) view.findViewById(R.id.user_nickname_text);
            mobileText = (TextView) view.findViewById(R.id.user_mobile_text);
        }

        /**
         * Expects a position inside the adapter's current list, since the user is looked up again
         * at bind time.
         */
        public void bindUser(int position) {
            User user = getItem(position);

            ViewUtils.setText(nicknameText, user.getNickname());
            ViewUtils.setText(mobileText, user.getMobile());
        }
    }
}
