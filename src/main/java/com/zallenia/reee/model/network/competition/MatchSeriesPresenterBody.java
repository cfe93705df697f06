/*
 * Wraps a list of MatchSeriesNew entries under the field matchGroupList.
 */
package com.zallenia.reee.model.network.competition;

import com.zallenia.reee.model.competition.MatchSeriesNew;

import java.util.List;

public class MatchSeriesPresenterBody {

    public List<MatchSeriesNew> matchGroupList;
}
