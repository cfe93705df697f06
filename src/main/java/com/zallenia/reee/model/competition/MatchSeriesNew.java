package com.zallenia.reee.model.competition;

import java.io.Serializable;

/**
 * 赛事分组
 */
public class MatchSeriesNew implements Serializable {
}
