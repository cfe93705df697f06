/*
 * Toggles the match selector arrow of PersonalRankingFragment, using the arrow's tag as a Boolean
 * expanded flag. When expanded, it plays the collapse animation and dismisses any open popup. When
 * collapsed, it plays the expand animation and requests the match events.
 */
package app.competition.match;

import android.view.View;

import com.zallenia.reee.fragment.competition.PersonalRankingFragment;

public class RankingArrowClickListener implements View.OnClickListener {

    public final PersonalRankingFragment fragment;

    public RankingArrowClickListener(PersonalRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must already hold a Boolean. A null tag fails while unboxing.
        boolean expanded = (boolean) fragment.mIvSelectMatchArrow.getTag();
        fragment.mIvSelectMatchArrow.startAnimation(expanded ?
                fragment.mCollapseArrowAnim :
                fragment.mExpandArrowAnim);
        if (expanded && fragment.mSelectMatchPopup != null) {
            fragment.mSelectMatchPopup.dismiss();
        }
        if (!expanded) {
            fragment.requestMatchEvents();
        }
        // Flipped last so the next click takes the opposite branch.
        fragment.mIvSelectMatchArrow.setTag(!expanded);
    }
}
