/*
 * Opens the short play detail screen for a tapped match row of PersonalCombatFragment. The tapped
 * child view's tag holds the row position, which is looked up in the fragment's adapter to get the
 * match id. That id goes into a new MatchInfoNew, which is passed as the "matchInfoNew" extra.
 */
package app.competition.match;

import android.content.Intent;
import android.view.View;

import com.zallenia.reee.activity.competition.CompetitionDetailPlayShortActivity;
import com.zallenia.reee.model.competition.MatchInfoNew;

import app.base2.BaseRecyclerAdapter;

public class PersonalMatchClickListener implements BaseRecyclerAdapter.OnItemChildClickListener {

    public final PersonalCombatFragment fragment;

    public PersonalMatchClickListener(PersonalCombatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildViewOnClick(View v) {
        // Untagged views are ignored. A tag that is not an Integer would fail the cast on the next
        // line.
        if (v.getTag() == null) return;
        MatchInfoNew matchInfoNew = new MatchInfoNew();
        matchInfoNew.setId(PersonalCombatFragment.getMatchAdapter(fragment).getItem((Integer) v.getTag()).getMatchId());
        Intent intent = new Intent(fragment.getActivity(), CompetitionDetailPlayShortActivity.class);
        intent.putExtra("matchInfoNew", matchInfoNew);
        fragment.startActivity(intent);
    }
}
