/*
 * Event whose detail ad is not a constructor argument, so it stays null until setDetailAD is
 * called.
 */
package app.event;

import com.zallenia.reee.model.Ad;

/**
 * Event carrying a detail advertisement
 */
public class DetailAdEvent extends BaseEvent {
    public Ad detailAD;

    public DetailAdEvent(int code, String message) {
        super(code, message);
    }
    public void setDetailAD(Ad AD) {
        this.detailAD = AD;
    }
    public Ad getDetailAD() {
        return detailAD;
    }
}
