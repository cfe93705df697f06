/*
 * Holds the render targets of one pipeline stage in two parallel lists, so position i of targets
 * and targetIndices describes one target. It also keeps the current output framebuffer and a
 * full-square vertex and texture-coordinate buffer pair. Adding a target hands it the current
 * framebuffer at once; removing one clears its size and rotation and then notifies it. Any change
 * to the target set resets cachedSize, and runSync runs work on the calling thread.
 */
package gpu.framebuffer;

import com.zallenia.reee.VideoEditCore.GPUImage.Core.GPUImageRotationMode;
import jp.co.cyberagent.android.gpuimage.util.Rotation;


import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class RenderPipeline {
    public CachedFramebuffer currentFramebuffer = null;
    public List<ImageInput> targets = null;
    public List<Integer> targetIndices = null;
    public Size2 inputSize = null;
    public Size2 cachedSize = null;
    public Size2 outputSize = null;
    public boolean dirty = false;
    public boolean allTargetsReady = false;
    public boolean isEnabled = false;
    public boolean isRunning = false;
    public boolean isCleared = false;
    public ImageInput primaryInput = null;
    public boolean isInitialized = false;
    public TextureOptions options = null;
    public FloatBuffer textureBuffer;
    public FloatBuffer vertexBuffer;

    public RenderPipeline() {
        targets = new ArrayList<>();
        targetIndices = new ArrayList<>();
        isInitialized = true;
        allTargetsReady = true;
        isEnabled = false;
        options = new TextureOptions();

        // Direct, native-order buffers at 4 bytes per float, rewound to 0 after filling so readers
        // start at the first vertex.
        vertexBuffer = ByteBuffer
                .allocateDirect(GeometryData.squareVertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(GeometryData.squareVertices).position(0);

        textureBuffer = ByteBuffer
                .allocateDirect(GeometryData.textureCoordinates.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();


        // Capacity comes from textureCoordinates, while the data is the Rotation.NORMAL set from
        // getTextureCoordinates.
        textureBuffer.put(GeometryData.getTextureCoordinates(Rotation.NORMAL, false, true)).position(0);
    }

    public CachedFramebuffer getCurrentFramebuffer() {
        return currentFramebuffer;
    }

    public void clearCurrentFramebuffer() {
        currentFramebuffer = null;
    }

    public void attachFramebuffer(ImageInput target, int index) {
        // Passes the current framebuffer as it is, including null after clearCurrentFramebuffer.
        target.setInputFramebuffer(getCurrentFramebuffer(), index);
    }

    public void resetTargets() {
        cachedSize = null;
        runSync(new ClearInputsTask(this));
    }

    public void addPrimaryTarget(ImageInput target) {
        addTarget(target, target.getTargetIndex());

        // The target is added either way; only isFirstInput decides whether it becomes
        // primaryInput.
        if (target.isFirstInput()) {
            primaryInput = target;
        }
    }

    public void addTarget(ImageInput target, int textureIndex) {
        if (null == target) {
            return;
        }
        if (targets.contains(target)) {
            return;
        }
        cachedSize = null;
        attachFramebuffer(target, textureIndex);
        targets.add(target);
        targetIndices.add(textureIndex);
        // Readiness is ANDed in, so one target that is not ready keeps the flag false until
        // setAllTargetsReady or resetTargets sets it again.
        allTargetsReady = allTargetsReady && target.isReady();
    }

    public void addTarget(ImageInput target) {
        addTarget(target, target.getTargetIndex());
    }

    public void removeAllTargets() {
        // Each removeTarget drops the first element, so the loop ends once the list is empty.
        while (!targets.isEmpty()) {
            removeTarget(targets.get(0));
        }
    }

    public void removeTarget(ImageInput target) {
        if (!targets.contains(target)) {
            return;
        }
        if (primaryInput == target) {
            primaryInput = null;
        }
        cachedSize = null;
        int index = targets.indexOf(target);
        int imageindex = targetIndices.get(index);
        target.setInputSize(null, imageindex);
        target.setInputRotation(GPUImageRotationMode.kGPUImageNoRotation, imageindex);
        // remove(int) removes by position, so this target's slot is dropped and not an entry with
        // a matching value.
        targetIndices.remove(index);
        targets.remove(target);
        target.onInputRemoved();
    }

    public static void runSync(Runnable action) {
        action.run();
    }

    public static boolean setAllTargetsReady(RenderPipeline pipeline, boolean val)
    {
        pipeline.allTargetsReady = val;
        return val;
    }

}
