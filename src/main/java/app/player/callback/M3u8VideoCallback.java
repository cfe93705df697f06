/*
 * Contract for handing M3u8Video objects to an implementer and reading back a list of them.
 */
package app.player.callback;

import com.zallenia.reee.model.M3u8Video;

import java.util.ArrayList;

public interface M3u8VideoCallback {
    void addM3u8Video(M3u8Video m3u8Video);
    ArrayList<M3u8Video> getM3u8Videos();
}
