package app.media.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class MediaSourceLoader {
    public static MediaSourceLoader instance;

    public Context context;


    public static MediaSourceLoader getInstance(Context context) {

        if (MediaSourceLoader.instance == null) {
            // Only the first call stores its context; contexts passed on later calls are ignored.
            MediaSourceLoader.instance = new MediaSourceLoader();
            MediaSourceLoader.instance.context = context;
        }

        return MediaSourceLoader.instance;
    }

    public static MediaSourceLoader getInstance() {
        if (MediaSourceLoader.instance == null) {
            throw new RuntimeException("media shold be init with Context");
        }
        return MediaSourceLoader.instance;
    }

    public void setExtractorSource(MediaExtractor extractor, String path) throws IOException {

        if (path.startsWith("assert://")) {
            String assertName = path.substring(9);
            AssetFileDescriptor afd = this.context.getAssets().openFd(assertName);
            // The asset can sit inside the packaged file, so its start offset and length bound the
            // readable region of the descriptor.
            extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } else {
            extractor.setDataSource(path);
        }
    }

    public void setRetrieverSource(MediaMetadataRetriever retriever, String path) throws IOException {

        if (path.startsWith("assert://")) {
            String assertName = path.substring(9);
            AssetFileDescriptor afd = this.context.getAssets().openFd(assertName);
            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } else {
            retriever.setDataSource(path);
        }
    }


}
