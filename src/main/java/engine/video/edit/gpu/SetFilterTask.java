/*
 * Queued to run on the GL thread, where destroy, init and glUseProgram need the render's context
 * current. It replaces render.filter, frees the old filter's GL objects, builds the new one and
 * gives it the render's current output size.
 */
package engine.video.edit.gpu;

import android.opengl.GLES20;

import cn.jaltetra.ae.gpuimage.GPUPlayerRender;
import engine.video.edit.gpu.filter.GPUPlayerFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Swaps the filter of a player render on the GL thread: the old filter is destroyed and the new
 * one built and sized to the output. The same filter passed again is rebuilt.
 */
public class SetFilterTask implements Runnable {
    public final GPUPlayerRender render;
    public final GPUImageFilter filter;

    public SetFilterTask(GPUPlayerRender render, GPUImageFilter filter) {
        this.render = render;
        this.filter = filter;
    }

    @Override
    public void run() {
        GPUPlayerFilter oldFilter = render.filter;
        // The filter must be a GPUPlayerFilter, or this cast throws before anything is changed.
        render.filter = (GPUPlayerFilter) filter;
        if (oldFilter != null) {
            oldFilter.destroy();
        }
        render.filter.init();
        GLES20.glUseProgram(render.filter.getProgram());
        // Without this the new filter keeps an output size of 0, and updateFrameBuffer would clamp
        // its offscreen texture to 1 × 1.
        render.filter.onOutputSizeChanged(render.mOutputWidth, render.mOutputHeight);
    }
}
