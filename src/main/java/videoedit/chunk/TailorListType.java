/*
 * Gson TypeToken subclass that captures List<Tailor> as a runtime type, and also holds a progress
 * view reference.
 */
package videoedit.chunk;

import com.google.gson.reflect.TypeToken;
import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.jaltetra.videoedit.View.CutScrollLayout2.Tailor;

import java.util.List;

public class TailorListType extends TypeToken<List<Tailor>> {
    public final ReeeScrollProgressView progressView;

    public TailorListType(ReeeScrollProgressView progressView) {
        this.progressView = progressView;
    }
}
