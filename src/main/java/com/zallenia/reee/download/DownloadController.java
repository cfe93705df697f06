/*
 * Resolves a vid to a download URL through LegacyService, streams that URL with OkHttp into
 * clips/<vid>.mp4 under the app's external files folder, and reports a ClipDataEvent to the
 * DownloadListener. download hands fetch to the Presenter's onExecute, and the scheduler override
 * puts that work on the io scheduler. Both onEvent overloads end in view.onDataReceived, with null
 * data whenever no file was written.
 */
package com.zallenia.reee.download;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.download.listener.DownloadListener;
import com.zallenia.reee.event.ClipDataEvent;
import com.zallenia.reee.model.network.DownloadWithVidPara;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.LegacyService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import app.event.BaseEvent;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Downloads a video slice to the app's "clips" folder, named after its vid, and hands back the
 * file with the half court's name as title.
 */
public class DownloadController extends Presenter<DownloadListener> {

    public DownloadController(DownloadListener view) {
        super(view);
    }

    public void download(final DownloadWithVidPara para) {
        super.onExecute(() -> {
            try {
                return fetch(para);
            } catch (IOException e) {
                // Reaches onEvent(BaseEvent) as a failed request.
                throw new UncheckedIOException(e);
            }
        });
    }

    /**
     * A clip's download may take long: it runs on an io thread, not on the worker the requests share.
     */
    @Override
    protected Scheduler scheduler() {
        return Schedulers.io();
    }

    private static ClipDataEvent fetch(DownloadWithVidPara para) throws IOException {
        LegacyService.DownloadUrlResult result = LegacyService.Factory.get().downloadUrl(para.vid);
        // When the reply has no URL, the server's header code and message go back and nothing is
        // downloaded.
        if (result.data == null || result.data.url == null) {
            return new ClipDataEvent(result.header.ret, result.header.msg, null);
        }
        File dir = new File(MyApplication.getAppContext().getExternalFilesDir(null), "clips");
        dir.mkdirs();
        // The same vid always maps to the same path, so downloading it again overwrites the
        // earlier file.
        File file = new File(dir, para.vid + ".mp4");
        Response response = new OkHttpClient().newCall(new Request.Builder().url(result.data.url).build()).execute();
        // An HTTP failure returns the HTTP status code and message instead of the header's.
        if (!response.isSuccessful()) {
            response.body().close();
            return new ClipDataEvent(response.code(), response.message(), null);
        }
        // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams even
        // when a write throws.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // On success the event carries the URL lookup's header code and message, with the file
        // path and the half court name as title.
        return new ClipDataEvent(result.header.ret, result.header.msg,
                new ClipDataEvent.ClipData(file.getPath(), para.halfCourtName));
    }

    public void onEvent(ClipDataEvent event) {
        view.onDataReceived(event);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Any other result is reduced to its code and message, so the view only ever receives
        // ClipDataEvent.
        view.onDataReceived(new ClipDataEvent(event.code, event.message, null));
    }
}
