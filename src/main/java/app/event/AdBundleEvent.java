/*
 * Carries a result code and message plus three ads, labelled suspend, corner-sign and preroll,
 * together with a key string mKey.
 */
package app.event;

import com.zallenia.reee.model.Ad;

public class AdBundleEvent  extends BaseEvent{
    public Ad suspendAD;
    public Ad cornerSignAD;
    public Ad prerollAD;
    public AdBundleEvent(int code, String message, Ad suspendAD, Ad cornerSignAD, Ad prerollAD,String mKey) {
        super(code, message);
        this.suspendAD = suspendAD;
        this.cornerSignAD = cornerSignAD;
        this.prerollAD = prerollAD;
        this.mKey=mKey;
    }
    /**
     * Declared after the constructor, yet the constructor assigns it like the three ad fields.
     */
    public String mKey;


}
