/*
 * Runs one stage of a GLES 2 filter chain. A source calls setInputFramebuffer, which locks the
 * framebuffer, and then onTimestamp. onTimestamp records the time, draws into a framebuffer
 * obtained from FramebufferCache and calls informTargets to pass the result down the chain. init
 * must run on the GL thread before the first draw. Uniform changes from other threads go through
 * runOnDraw and are applied inside the draw, and subclasses extend init and applyUniforms to add
 * their own shader inputs.
 */
package app.gpu.filter;

import android.opengl.GLES20;

import com.zallenia.reee.VideoEditCore.GPUImage.Core.GPUImageRotationMode;
import com.zallenia.reee.VideoEditCore.Time.CMTime;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import app.timeline.model.CropRect;
import gpu.framebuffer.CachedFramebuffer;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.ImageInput;
import gpu.framebuffer.RenderPipeline;
import gpu.framebuffer.Size2;

/**
 * A filter stage: it draws its input framebuffer through its shader into an output framebuffer
 * and hands that on to its targets, with the time of the frame in microseconds.
 */
public class BaseFilter extends RenderPipeline implements ImageInput {

    /**
     * Passes positions through and copies the texture coordinate to the fragment stage; with the
     * fragment shader below, the input is drawn unchanged.
     */
    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    public final String vertexShader;
    public final String fragmentShader;
    public GLProgram filterProgram;
    public int positionAttribute = -1;
    /**
     * Attribute and uniform locations stay -1 until init fills them from the linked program.
     */
    public int textureCoordinateAttribute = -1;
    public int inputTextureUniform = -1;
    /**
     * Locked while it is held here, then unlocked and cleared after each draw, so each input is
     * used for one frame only.
     */
    public CachedFramebuffer firstInputFramebuffer;
    public CachedFramebuffer outputFramebuffer;
    public Size2 forcedOutputSize;
    /**
     * When true, informTargets keeps this filter's lock on the output, so the output can still be
     * read after the targets are done.
     */
    public boolean retainOutput = false;
    public CMTime currentTime = CMTime.zeroTime();
    public CropRect viewportRange;
    /**
     * Guarded by its own monitor because runOnDraw can be called from a thread other than the one
     * drawing.
     */
    public final LinkedList<Runnable> onDrawTasks = new LinkedList<>();

    public BaseFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public BaseFilter(String fragmentShader) {
        this(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        super();
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Builds the shader program; needs the GL context to be current. */
    public void init() {
        // Reuses an existing program object, so calling init after release relinks the same shader
        // sources instead of building a new wrapper.
        if (filterProgram == null) {
            filterProgram = new GLProgram(vertexShader, fragmentShader);
        }
        if (!filterProgram.isInitialized()) {
            filterProgram.link();
        }
        // Looked up on every init, since a relink can give different locations.
        positionAttribute = filterProgram.getAttribLocation("position");
        textureCoordinateAttribute = filterProgram.getAttribLocation("inputTextureCoordinate");
        inputTextureUniform = filterProgram.getUniformLocation("inputImageTexture");
    }

    public boolean isInitialized() {
        return filterProgram != null && filterProgram.isInitialized();
    }

    public void release() {
        if (filterProgram != null) {
            filterProgram.release();
        }
    }

    public void setOutputSize(int width, int height) {
        forcedOutputSize = new Size2(width, height);
    }

    /** The size set with setOutputSize, else the size of the input. */
    public Size2 getOutputSize() {
        if (forcedOutputSize != null) {
            return forcedOutputSize;
        }
        // Without a forced size or an input size, the output falls back to 1 by 1.
        return inputSize != null ? inputSize : new Size2(1, 1);
    }

    public void runOnDraw(Runnable task) {
        synchronized (onDrawTasks) {
            // Tasks run in the order they were queued, during the next draw's applyUniforms.
            onDrawTasks.addLast(task);
        }
    }

    /** Runs the uniform changes queued with runOnDraw; called with the program in use. */
    public void applyUniforms() {
        synchronized (onDrawTasks) {
            // Tasks run while the lock is held. A task that queues another (the monitor is
            // reentrant) has that task run in this same drain.
            while (!onDrawTasks.isEmpty()) {
                onDrawTasks.removeFirst().run();
            }
        }
    }

    public void draw(FloatBuffer vertexBuffer, FloatBuffer textureBuffer, long timestamp) {
        onDraw(vertexBuffer, textureBuffer, timestamp);
    }

    /** Draws the first input through the shader into a new output framebuffer. */
    public void onDraw(FloatBuffer vertexBuffer, FloatBuffer textureBuffer, long timestamp) {
        // outputFramebuffer is replaced on every draw; the earlier one was already handed to the
        // targets by informTargets.
        outputFramebuffer = FramebufferCache.getInstance().obtainWithDefaults(getOutputSize(), false);
        outputFramebuffer.activate();
        filterProgram.use();
        if (!filterProgram.isInitialized()) {
            return;
        }
        // Clears to transparent black, so any area the quad does not cover stays empty.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The buffers are rewound because glVertexAttribPointer reads from a buffer's current
        // position.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);
        // Uniforms are set after use() because glUniform writes to the program in use.
        applyUniforms();
        if (firstInputFramebuffer != null) {
            // The input goes on texture unit 2 and the sampler is pointed there;
            // TwoInputFilterBase puts its second input on unit 3.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstInputFramebuffer.getTextureId());
            GLES20.glUniform1i(inputTextureUniform, 2);
        }
        // Four vertices drawn as a triangle strip cover the quad described by vertexBuffer.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        if (firstInputFramebuffer != null) {
            // Releases the lock taken in setInputFramebuffer; clearing the field stops the same
            // input from being drawn again on a later frame.
            firstInputFramebuffer.unlock();
            firstInputFramebuffer = null;
        }
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Rebinds the default framebuffer so that later GL calls do not draw into this output.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Gives the output framebuffer to every target, then lets each target draw. The output is
     * kept for later reading only when retainOutput is set.
     */
    public void informTargets(long timestamp) {
        currentFramebuffer = outputFramebuffer;
        for (int i = 0; i < targets.size(); i++) {
            ImageInput target = targets.get(i);
            int index = targetIndices.get(i);
            // Each target gets the size and framebuffer at the index it was attached with, so a
            // two-input target can tell its inputs apart.
            target.setInputSize(getOutputSize(), index);
            target.setInputFramebuffer(outputFramebuffer, index);
        }
        // This filter drops its hold only after every target has taken its own lock in
        // setInputFramebuffer.
        if (outputFramebuffer != null && !retainOutput) {
            outputFramebuffer.unlock();
        }
        // Drawing happens in a second pass, so every target has its input before any target
        // renders.
        for (int i = 0; i < targets.size(); i++) {
            targets.get(i).onTimestamp(timestamp, targetIndices.get(i));
        }
    }

    @Override
    public void setInputSize(Size2 size, int textureIndex) {
        // The index is ignored, so in a two-input filter the last size given, from either input,
        // becomes the input size.
        inputSize = size;
    }

    @Override
    public void setInputRotation(GPUImageRotationMode rotation, int textureIndex) {
    }

    @Override
    public void setInputFramebuffer(CachedFramebuffer framebuffer, int textureIndex) {
        // A null framebuffer clears the input without locking anything.
        firstInputFramebuffer = framebuffer;
        if (framebuffer != null) {
            framebuffer.lock();
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getTargetIndex() {
        return 0;
    }

    @Override
    public boolean isFirstInput() {
        return true;
    }

    /** Draws the frame of time (microseconds) and passes it on. */
    @Override
    public void onTimestamp(long time, int textureIndex) {
        // currentTime is set before drawing so that subclasses can read this frame's time in
        // applyUniforms.
        currentTime = new CMTime(time);
        // vertexBuffer and textureBuffer are inherited; TwoInputFilterBase overrides onDraw and
        // ignores them.
        draw(vertexBuffer, textureBuffer, time);
        informTargets(time);
    }

    @Override
    public void setCurrentlyReceivingMonochromeInput(boolean currentlyReceivingMonochromeInput) {
    }

    @Override
    public void onInputRemoved() {
    }

    @Override
    public void setViewportRange(CropRect viewportRange) {
        this.viewportRange = viewportRange;
    }
}
