/*
 * Sets up either a preview player renderer or an export renderer, each around a new
 * GPUPlayerFilter loaded with a default curve file. usePlayer records which one was set up last
 * and routes the surface and filter getters to it. initPlayer connects the player's frame listener
 * to the channel, while initExport gives the channel and encoder to an ExportRender and returns
 * it.
 */
package app.export.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import cn.jaltetra.ae.gpuimage.GPUPlayerRender;

import app.audio.ExportEncoder;
import engine.video.edit.gpu.filter.GPUPlayerFilter;
import app.project.Chunk;
import app.project.VideoChannel;

import java.io.IOException;

public class RenderManager {
    public VideoChannel channel;

    public int outputWidth;

    public int outputHeight;

    public GPUPlayerFilter curveFilter;

    public Context mContext;

    /**
     * Defaults to true, so the getters use playerRender until initExport switches them to
     * exportRender.
     */
    public boolean usePlayer = true;

    public ExportRender exportRender;

    public GPUPlayerRender playerRender;

    public RenderManager(int outputWidth, int outputHeight, Context context, VideoChannel channel){
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.mContext = context;
        this.channel = channel;
    }

    public GPUPlayerRender getPlayerRender() {
        return playerRender;
    }

    public void pausePlayer() {
        // Only blocks until the player renderer reports GL ready; playerRender must already exist
        // from initPlayer.
        this.playerRender.waitForGlReady();
    }

    public void initPlayer(int type) {
        usePlayer = true;
        this.curveFilter = new GPUPlayerFilter();
        try {
            // A failed load is printed, and the filter is still handed to the renderer.
            this.curveFilter.loadFilter(mContext, "curve/default.acv");
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.playerRender = new GPUPlayerRender(this.curveFilter, type, mContext);
        playerRender.setFrameListener(channel);
    }

    public ExportRender initExport(int type, ExportEncoder codec) {
        usePlayer = false;
        this.curveFilter = new GPUPlayerFilter();
        try {
            this.curveFilter.loadFilter(mContext, "curve/default.acv");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // type becomes ExportRender's surfaceFlags bit mask, which selects the main and mask
        // surfaces it creates.
        this.exportRender = new ExportRender(type, codec, outputWidth, outputHeight, this.curveFilter, mContext);
        exportRender.setChannel(channel);
        return exportRender;
    }

    public Surface getMainSurface() {
        if (usePlayer) {
            return this.playerRender.getMainSurface();
        }
        return this.exportRender.getMainSurface();
    }

    public Surface getMaskSurface() {
        if (usePlayer) {
            return this.playerRender.getSecondarySurface();
        }
        return this.exportRender.getMaskSurface();
    }

    public GPUPlayerFilter getImageFilter() {
        if (usePlayer) {
            return this.playerRender.getFilterInstance();
        }
        return this.exportRender.getImageFilter();
    }

    public void setBitmapOverlay(Bitmap bmp, Chunk curChunk, int surface) {
        // Always goes to playerRender, whatever usePlayer holds.
        this.playerRender.setBitmapFrame(bmp, curChunk, surface);
    }
}
