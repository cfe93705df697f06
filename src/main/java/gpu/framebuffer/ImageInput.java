package gpu.framebuffer;

import com.zallenia.reee.VideoEditCore.GPUImage.Core.GPUImageRotationMode;

import app.timeline.model.CropRect;

/**
 * Image input interface.
 * For objects that want to receive inputs from various types of sources
 */
public interface ImageInput {
    /**
     * Size for input frame data changed callback
     */
    void setInputSize(Size2 size, int textureIndex);

    /**
     * Rotation mode for input frame data changed callback
     */
    void setInputRotation(GPUImageRotationMode rotation, int textureIndex);

    /**
     * Input framebuffer ready callback
     */
    void setInputFramebuffer(CachedFramebuffer framebuffer, int textureIndex);

    /**
     * Input ready check.
     * @return false if the input is not ready to receive any input framebuffers
     */
    boolean isReady();

    /**
     * Get the texture index for this target.
     */
    int getTargetIndex();

    /**
     * First input notification. Used for certain filters to indicate whether or not the texture
     * is the first input for the filter
     * @return if this is the first input to the target. Otherwise false.
     */

    boolean isFirstInput();

    /**
     * onTimeStamp used for videos or streams for certain targets
     * @param time video time
     * @param textureIndex index for the associated texture
     */
    void onTimestamp(long time, int textureIndex);

    /**
     * Turns monochrome input on or off
     *
     * @param currentlyReceivingMonochromeInput  On or off monochrome flag
     */
    void setCurrentlyReceivingMonochromeInput(boolean currentlyReceivingMonochromeInput);

    /**
     * Called after this input has been taken out of a pipeline's target list.
     */
    void onInputRemoved();

    /**
     * Crop region used for this input's viewport.
     */
    void setViewportRange(CropRect viewportRange);
}
