/*
 * Holds one Ad per placement slot, and each slot is null until assigned.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.Ad;

public class AdResponseData {
    public Ad matchGroupAD;
    public Ad stadiumAD;
    public Ad detailAD;
    public Ad prerollAD;
    public Ad interstitial;
    public Ad cornerSignAD;
    public Ad suspendAD;
}
