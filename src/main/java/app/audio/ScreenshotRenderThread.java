/*
 * Renders preview frames on a background thread. Callers enqueue requests, and the thread keeps
 * only the newest one. It grabs the nearest sync frame with MediaMetadataRetriever, rescales
 * frames of a standard ratio to 1.7777778, applies the chunk's preset filter if it has one, and
 * passes the bitmap to VideoPlayTrackManager.renderBitmap. queueLock guards the queue and the
 * waiting and stopped flags, and enqueue and requestStop wake the thread when it is waiting. A
 * request that comes within 100 ms of the last render is held, so bursts of requests render
 * roughly once per 100 ms.
 */
package app.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import image.filter.gpu.effect.preset.PresetFilter;

import java.util.LinkedList;

import app.export.DebugFlags;
import app.encode.BitmapRecycler;
import app.project.Chunk;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ScreenshotRenderThread extends Thread {
    /**
     * Only the newest entry is used; run takes it and clears the others.
     */
    public LinkedList<PreviewRequest> queue;
    public Object queueLock = new Object();
    public VideoPlayTrackManager listener;
    /**
     * Wall-clock milliseconds of the last rendered request, 0 before the first render.
     */
    public long lastPts = 0L;
    public boolean stopped = false;
    public boolean waiting = false;//是否在休眠等待中

    public PreviewRequest lastRequest = null;
    /**
     * One retriever is reused for every request on this thread; renderPreview sets its data source
     * again each time.
     */
    public MediaMetadataRetriever retriever;
    public Context context;

    public ScreenshotRenderThread(VideoPlayTrackManager listener, Context context) {
        this.listener = listener;
        retriever = new MediaMetadataRetriever();
        queue = new LinkedList<>();
        this.context = context;
    }

    /**
     * The thread exits at its next check of stopped; notifying wakes it if it is waiting.
     */
    public void requestStop() {
        synchronized (queueLock) {
            stopped = true;
            if (waiting)
                queueLock.notifyAll();
        }
    }

    /**
     * The pts argument becomes the request's frameTime, while the request's own pts is the enqueue
     * wall-clock time that run compares against the 100 ms window.
     */
    public void enqueue(String file, long pts, Chunk chunk, int indexInChunk) {
        synchronized (queueLock) {
            PreviewRequest request = new PreviewRequest(file, pts, System.currentTimeMillis(), chunk, indexInChunk);
            queue.offer(request);
            if (waiting) {
                queueLock.notifyAll();
            }
        }
    }

    //执行耗时的滤镜
    @Override
    public void run() {
        while (!stopped) {
            PreviewRequest previewRequest = null;
            synchronized (queueLock) {
                // Taking the newest request and clearing the queue drops every older pending
                // request.
                previewRequest = queue.pollLast();
                queue.clear();
                if (previewRequest == null) {
                    try {
                        waiting = true;
                        // Untimed wait until enqueue or requestStop notifies.
                        queueLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Checked after the lock is released, so a stop during any wait exits without
            // rendering.
            if (stopped)
                return;
            if (previewRequest != null) {
                // pts is the enqueue wall-clock time in ms. A request within 100 ms after the last
                // rendered one is held until that window ends, e.g. last 10,000 and new 10,080, and
                // is dropped if a newer one arrives meanwhile. A negative difference still renders.
                boolean render = previewRequest.pts - lastPts > 100 || previewRequest.pts - lastPts < 0;
                if (!render) {
                    synchronized (queueLock) {
                        if (queue.isEmpty() && !stopped) {
                            try {
                                waiting = true;
                                // Waits out the rest of the window, e.g. a gap of 80 ms waits 21
                                // ms.
                                queueLock.wait(101 - (previewRequest.pts - lastPts));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Renders only if nothing newer arrived during the wait; otherwise the
                        // next loop pass picks up the newer request.
                        render = queue.isEmpty() && !stopped;
                    }
                }
                if (render) {
                    try {
                        renderPreview(previewRequest);
                    } catch (Exception e) {
                        Log.w("AE_COMMON", "ScreenShotRenderThread_run_generateFilterPreView_retriveAndRender failed" + previewRequest, e);
                    }
                }
            }
        }

    }

    /**
     * Each step that replaces the bitmap recycles the previous one; the final bitmap is passed to
     * listener.renderBitmap and is not recycled here.
     */
    public final void renderPreview(PreviewRequest r) {
        retriever.setDataSource(r.file);
        // OPTION_CLOSEST_SYNC returns the sync frame nearest frameTime, which may differ from the
        // exact frame asked for.
        Bitmap bitmap = retriever.getFrameAtTime(r.frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (BitmapRecycler.isStandardRatio((float) bitmap.getWidth() / (float) bitmap.getHeight())) {
            if (DebugFlags.SAVE_DEBUG_BITMAP)
                BitmapRecycler.saveBitmap(bitmap, "/sdcard/VideoApp/temp/ss0.png");
            Bitmap playerCropBitmap = BitmapRecycler.scaleBitmapToRatio(bitmap, 1.7777778F, 2);
            bitmap.recycle();
            bitmap = playerCropBitmap;
            if (DebugFlags.SAVE_DEBUG_BITMAP)
                BitmapRecycler.saveBitmap(bitmap, "/sdcard/VideoApp/temp/ss1.png");
        }


        // A new GPUImage and PresetFilter are built for each render; if filtering fails, the
        // unfiltered bitmap is still delivered.
        if (r.chunk.hasFilter()) {
            try {
                GPUImage gpuImage = new GPUImage(context);
                PresetFilter filter = new PresetFilter();
                filter.loadPreset(context, r.chunk.getFilterName());
                gpuImage.setFilter(filter);
                Bitmap filtedBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
                bitmap.recycle();
                bitmap = filtedBitmap;
                if (DebugFlags.VERBOSE)
                    Log.d("AE_COMMON", "ScreenShotRenderThread_run_generateFilterPreView  generate filtered cover with filter:" + r.chunk.getFilterName());
            } catch (Exception e) {
                Log.w("AE_COMMON", "ScreenShotRenderThread_run_generateFilterPreView failed generate filtered cover with filter:" + r.chunk.getFilterName(), e);
            }
        }
        if (DebugFlags.VERBOSE)
            Log.d("AE_COMMON", "ScreenShotRenderThread_run_setPreviewBitmap. pts:" + r.frameTime + ",file:" + r.file + ", indexInChunk:" + r.indexInChunk + ",chunk:" + r.chunk);
        listener.renderBitmap(bitmap, r.chunk, r.indexInChunk, r.frameTime);

        // Updated only when rendering gets this far, so after an exception the 100 ms window is
        // still measured from the previous render.
        lastPts = r.pts;
    }

    /**
     * Holds the enqueue wall-clock time in pts and the media time for the retriever in frameTime.
     */
    class PreviewRequest {
        public String file;
        public long frameTime;
        public long pts;
        public Chunk chunk;
        public int indexInChunk;

        public PreviewRequest(String file, long frameTime, long currentTimeMillis, Chunk chunk, int chunkFrameIndex) {
            this.file = file;
            this.frameTime = frameTime;
            pts = currentTimeMillis;
            this.chunk = chunk;
            indexInChunk = chunkFrameIndex;
        }
    }
}
