/*
 * Binds a player-ranking holder to its row. The constructor finds each of the six views by id in
 * the source view and casts each to its declared type. unbind sets them and the stored holder back
 * to null.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;
import com.zallenia.reee.circleimg.CircleImageView;

public class PlayerRankingAdapter$PlayerRankingHolder_ViewBinding implements Unbinder {
    public PlayerRankingAdapter$PlayerRankingHolder target;

    public PlayerRankingAdapter$PlayerRankingHolder_ViewBinding(PlayerRankingAdapter$PlayerRankingHolder target, View source) {
        this.target = target;

        target.mTvRanding = Utils.findRequiredViewAsType(source, R.id.tv_randing, "field 'mTvRanding'", TextView.class);
        // The layout must use a CircleImageView at this id; a plain ImageView there would make the
        // type check throw.
        target.mIvAvatars = Utils.findRequiredViewAsType(source, R.id.iv_avatars, "field 'mIvAvatars'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvPowerValue = Utils.findRequiredViewAsType(source, R.id.tv_power_value, "field 'mTvPowerValue'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvDan = Utils.findRequiredViewAsType(source, R.id.tv_dan, "field 'mTvDan'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayerRankingAdapter$PlayerRankingHolder target = this.target;
        // Guards against unbinding twice: after the first call target is null, so this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRanding = null;
        target.mIvAvatars = null;
        target.mTvUserName = null;
        target.mTvPowerValue = null;
        target.mTvLocation = null;
        target.mTvDan = null;
    }
}
