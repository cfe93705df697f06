/*
 * Base for the transitions: it holds a time range and a progress value, looks up the progress
 * uniform in init and uploads progress on each draw. Subclasses supply the shader and add their
 * own uniforms after calling super. The time range is only stored here, so the caller has to
 * compute progress and pass it to setProgress.
 */
package app.gpu.effects;

import android.opengl.GLES20;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

import app.gpu.filter.TwoInputFilterBase;

/**
 * A transition between two chunks: input 0 is the chunk that ends, input 1 the one that starts.
 * progress runs from 0 (only input 0) to 1 (only input 1) between startTime and endTime.
 */
public class TransitionFilter extends TwoInputFilterBase {

    public CMTime startTime = CMTime.zeroTime();
    public CMTime endTime = CMTime.zeroTime();
    public float progress = 0f;
    public int progressUniform = -1;

    public TransitionFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public void init() {
        super.init();
        progressUniform = filterProgram.getUniformLocation("progress");
    }

    public void setStartTime(CMTime startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(CMTime endTime) {
        this.endTime = endTime;
    }

    public CMTime getStartTime() {
        return startTime;
    }

    public CMTime getEndTime() {
        return endTime;
    }

    public void setProgress(float progress) {
        // Clamped to 0..1, so -0.2 becomes 0 and 1.3 becomes 1.
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(progressUniform, progress);
    }
}
