/*
 * Resets every pipeline target to a 0x0 input size and no rotation at its recorded texture index.
 * It then empties both parallel lists and marks the pipeline all-ready.
 */
package gpu.framebuffer;

import com.zallenia.reee.VideoEditCore.GPUImage.Core.GPUImageRotationMode;

public class ClearInputsTask implements Runnable
{
    public final RenderPipeline renderPipeline;

    public ClearInputsTask(RenderPipeline renderPipeline)
    {
        this.renderPipeline = renderPipeline;
    }

    @Override
    public void run()
    {
        for (int i = 0; i < renderPipeline.targets.size(); ++i) {
            ImageInput target = renderPipeline.targets.get(i);
            int textureIndex = renderPipeline.targetIndices.get(i);
            target.setInputSize(new Size2(0, 0), textureIndex);
            target.setInputRotation(GPUImageRotationMode.kGPUImageNoRotation, textureIndex);
        }
        // Unlike removeTarget, this path calls no onInputRemoved on the targets.
        renderPipeline.targets.clear();
        renderPipeline.targetIndices.clear();
        RenderPipeline.setAllTargetsReady(renderPipeline, true);
    }
}
