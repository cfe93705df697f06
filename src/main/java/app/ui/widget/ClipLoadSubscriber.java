/*
 * Collects loaded media sources into the owner's clip list and rebuilds the owner's project from
 * that list when the stream completes. Each onNext appends one source. onCompleted replaces every
 * chunk with the collected clips and calls build(). onError reports the failure and clears the
 * busy flag.
 */
package app.ui.widget;

import com.zallenia.reee.R;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import com.zallenia.reee.view.GetPreviewLayout;

import app.timeline.model.MediaSource;
import app.media.video.ToastUtil2;

import rx.Subscriber;

public class ClipLoadSubscriber extends Subscriber<MediaSource> {
    public final GetPreviewLayout owner;

    public ClipLoadSubscriber(GetPreviewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(MediaSource source) {
        // A null source, which ClipLoader returns when a path fails to load, is reported with a
        // toast and not added.
        if (source == null) {
            ToastUtil2.show(owner.getContext(), owner.getContext().getResources().getString(R.string.tips_gen_cut_error));
            return;
        }
        owner.clipList.add(source);
    }

    @Override
    public void onCompleted() {
        // The chunk count is read once before the loop and index 0 is removed each time. A project
        // with 3 chunks therefore removes index 0 three times as the list shrinks.
        for (int i = 0, n = owner.project.getProject().getChunks().size(); i < n; i++) {
            owner.project.removeChunk(0);
        }
        for (int i = 0; i < owner.clipList.size(); i++) {
            MediaSource source = owner.clipList.get(i);
            try {
                owner.project.addCroppedChunk(source.getPath(), source.getVideoFile(), source.getAudioParams(), 1000, 1000);
            } catch (InvalidVideoSourceException e) {
                e.printStackTrace();
            }
        }
        owner.build();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil2.show(owner.getContext(), owner.getContext().getResources().getString(R.string.tips_gen_cut_error));
        // previewBusy is cleared here so that updateButtonAlpha reflects the idle state, because
        // build() is not reached on error.
        owner.previewBusy = false;
        owner.updateButtonAlpha();
    }
}
