/*
 * Bundles a result code and message with a match ad, an interstitial ad and a stadium
 * configuration, each set once by the single constructor.
 */
package app.event;

import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.StadiumConfig;

/**
 * Event for ad configuration
 */
public class AdConfigEvent extends BaseEvent {
    public Ad matchAd;
    public Ad interstitial;
    public StadiumConfig stadiumConfig;
    
    public AdConfigEvent(int code, String message, Ad matchAd, Ad interstitial, StadiumConfig stadiumConfig) {
        super(code, message);
        this.matchAd = matchAd;
        this.interstitial = interstitial;
        this.stadiumConfig = stadiumConfig;
    }
}
