/*
 * Turns a file path into a MediaSource that carries the path and the video and audio file objects
 * read from it. An InvalidVideoSourceException from either read makes call return null instead of
 * throwing, so the consumer must handle null.
 */
package app.ui.widget;

import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import com.zallenia.reee.view.GetPreviewLayout;

import app.timeline.model.AudioFile;
import app.timeline.model.MediaSource;
import app.timeline.model.VideoFile;

import rx.functions.Func1;

public class ClipLoader implements Func1<String, MediaSource> {
    public final GetPreviewLayout owner;

    public ClipLoader(GetPreviewLayout owner) {
        this.owner = owner;
    }

    @Override
    public MediaSource call(String path) {
        try {
            // Both reads use the same path, and if the video read throws, the audio read is never
            // attempted.
            VideoFile videoFile = VideoFile.fromPath(path, owner.getContext());
            AudioFile audioFile = AudioFile.fromPath(path, owner.getContext());
            MediaSource mediaSource = new MediaSource();
            mediaSource.setPath(path);
            mediaSource.setVideoFile(videoFile);
            mediaSource.setAudioParams(audioFile);
            return mediaSource;
        } catch (InvalidVideoSourceException e) {
            e.printStackTrace();
        }
        return null;
    }
}
