/*
 * Rebuilds a per-frame chain of GPU filters for one timeline chunk. The constructor fixes the
 * transform filter as the chain's input and a pass-through filter as its output. renderFrame then
 * empties the filters list each frame and appends, in order: the camera filter, the colour
 * adjustments whose chunk values are non-zero, any special effects active at the frame time, and
 * the chunk's LUT. Geometry is set per frame on the transform filter from the chunk's file matrix
 * combined with a time-driven zoom or pan from computeTransform. init() must run before rendering,
 * since it initialises every filter and creates the special-effect cache.
 */
package app.gpu.effects;

import android.content.Context;
import android.renderscript.Matrix4f;
import android.text.TextUtils;
import android.util.Log;

import com.zallenia.reee.VideoEditCore.GPUImage.Carma.Core.GPUSurfaceCameraView;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.effectModel.EffectType;

import app.filter.LutFilter;
import app.gpu.filter.BaseFilter;
import app.gpu.filter.CameraFilter;
import gpu.framebuffer.EffectFilterBase;
import app.timeline.model.Chunk;
import effect.layer.EffectItem;

import java.util.ArrayList;
import java.util.HashMap;

public class EffectFilterGroup extends EffectFilterBase {

    /**
     * Filled by setEffects; applySpecialEffects scans every entry on each frame.
     */
    public ArrayList<EffectItem> effectList;
    /**
     * LUT built from the chunk's filter name; kept across frames and replaced only when that name
     * changes.
     */
    public LutFilter specialEffectFilter;
    // 变换滤镜
    public MatrixFilter transformFilter = null;
    // 相机滤镜
    public CameraFilter cameraFilter = null;
    // 输出滤镜
    public BaseFilter outputFilter;
    public SaturationFilter saturationFilter = null;
    public SharpenFilter sharpenFilter = null;
    public BlurFilter blurFilter = null;
    public BrightnessFilter brightnessFilter = null;
    public WhiteBalanceFilter whiteBalanceFilter = null;
    /**
     * Special-effect filters keyed by effect id, so each effect is built and initialised once and
     * then reused on later frames.
     */
    public HashMap<String, SpecialEffectFilter> specialEffectCache;
    /**
     * Name of the LUT currently held in specialEffectFilter; stays empty until a chunk with a
     * filter name is rendered.
     */
    public String filterName = "";
    public Context context;

    public EffectFilterGroup(Context context) {
        super();
        // 变换滤镜创建
        transformFilter = new MatrixFilter();
        // 相机图像渲染
        cameraFilter = new CameraFilter();
        // 输出滤镜
        outputFilter = new BaseFilter();

        saturationFilter = new SaturationFilter();
        sharpenFilter = new SharpenFilter();
        blurFilter = new BlurFilter();
        brightnessFilter = new BrightnessFilter();
        whiteBalanceFilter = new WhiteBalanceFilter();
        // init first filter
        inputFilter = transformFilter;
        output = outputFilter;

        this.context = context;
    }

    public boolean isInited = false;

    /**
     * Copies the contents instead of keeping the caller's list, so later changes to the argument
     * do not reach the group; null or empty input leaves the list empty.
     */
    public void setEffects(ArrayList<EffectItem> list){
        if (effectList == null)
            effectList = new ArrayList<>();
        effectList.clear();
        if (list != null && !list.isEmpty()) {
            effectList.addAll(list);
        }
    }

    public void setCameraListener(GPUSurfaceCameraView.CameraListener listener) {
        if (cameraFilter != null) {
            cameraFilter.setCameraListener(listener);
        }
    }

    /**
     * A null or empty name adds no LUT this frame but keeps the previous LUT and filterName, so a
     * later chunk with that same name reuses it without rebuilding.
     */
    public final void applyFilter(Chunk chunk) {
        if (chunk.getFilterName() == null || chunk.getFilterName().length() <= 0)
            return;
        // On a name change the old LUT releases its resources and leaves the chain before a new
        // one is built and initialised.
        if (!chunk.getFilterName().equals(filterName)) {
            if (specialEffectFilter != null) {
                specialEffectFilter.releaseFilter();
                removeFilter(specialEffectFilter);
            }

            filterName = chunk.getFilterName();
            specialEffectFilter = new LutFilter(context, filterName);
            specialEffectFilter.init();
        }

        // Runs even when the name is unchanged, because clearFilters empties the list each frame;
        // the intensity is refreshed from the chunk strength on every call.
        addFilter(specialEffectFilter);
        specialEffectFilter.setIntensity(chunk.getStrength());
    }

    public void init() {
        // The isInited guard stops repeated calls from re-initialising programs or replacing the
        // cache.
        if (!isInited) {
            transformFilter.init();
            cameraFilter.init();
            saturationFilter.init();
            sharpenFilter.init();
            blurFilter.init();
            brightnessFilter.init();
            whiteBalanceFilter.init();
            output.init();
            if (specialEffectFilter != null)
                specialEffectFilter.init();
            isInited = true;

            // The cache is created here; the list keeps any effects set before init().
            specialEffectCache = new HashMap<>();
            if (effectList == null)
                effectList = new ArrayList<>();
        }
    }

    public void applySpecialEffects(double time){
        // An effect is active on the half-open interval start <= time < end in seconds, so an
        // effect ending at 3.0 s is not drawn at exactly 3.0 s; unlabelled effects are skipped.
        for (EffectItem effect : effectList) {
            if (effect.getEffectType() == EffectType.EffectType_Special_Effect &&
                    CMTime.getSecond(effect.getTimeRange().getStartTime()) <= time &&
                    CMTime.getSecond(effect.getTimeRange().getEnd()) > time &&
                    !TextUtils.isEmpty(effect.getLabel())) {

                SpecialEffectFilter filter;
                if (specialEffectCache.containsKey(effect.getEffectId())) {
                    filter = specialEffectCache.get(effect.getEffectId());
                } else {
                    // If init throws, the filter is removed from the cache and skipped, so the
                    // next frame builds it and tries again.
                    filter = new SpecialEffectFilter(effect.getLabel());
                    specialEffectCache.put(effect.getEffectId(), filter);
                    try {
                        filter.init();
                    } catch (Exception e) {
                        specialEffectCache.remove(effect.getEffectId());
                        Log.e("", "VniSpecialEffectsFilter init error:" + e.getMessage());
                        continue;
                    }
                }
                // Elapsed time is measured from the effect's start: a start of 2.0 s and a frame
                // time of 2.5 s give 0.5.
                filter.setElapsedTime((float) (time - CMTime.getSecond(effect.getTimeRange().getStartTime())));

                addFilter(filter);
            }
        }


    }

    /**
     * Dropping both the cache and the list means no special effects are applied until setEffects
     * is called again.
     */
    public void clearSpecialEffects() {
        if (specialEffectCache != null)
            specialEffectCache.clear();
        if (effectList != null)
            effectList.clear();
    }

    public final void clearFilters() {
        filters.clear();
        resetChain();
    }

    /**
     * 释放输出滤镜
     */
    public void releaseOutput() {
        output.release();
    }

    /**
     * 渲染指定帧
     * @param chunk 相机画面数据
     * @param time 当前帧 current Pos
     */
    public void renderFrame(Chunk chunk, CMTime time) {

        if (chunk == null) return;

        clearFilters();
        // 清除所有滤镜
        // 添加相机滤镜到滤镜组
        addFilter(cameraFilter);

        // The motion transform is post-multiplied onto the file matrix, so under the right-to-left
        // rule it acts on vertices first.
        Matrix4f matrix4f = new Matrix4f(chunk.getVideoFileMatrix());
        matrix4f.multiply(computeTransform(time, chunk));

        transformFilter.setTransform(matrix4f,chunk.getVideoSize());
        // 纹理反转
        cameraFilter.setFlipped(true);

        // 设置相机矩阵
        float[] camMatrix;
        // A chunk without its own camera matrix falls back to identity.
        if (chunk.getMatrix() == null){
            Matrix4f identity = new Matrix4f();
            identity.loadIdentity();
            camMatrix = identity.getArray();
        }else {
            camMatrix = chunk.getMatrix();
        }
        cameraFilter.setCameraMatrix(camMatrix);

        // Chunks with an audio track stop here, keeping the camera and transform setup but getting
        // no adjustments, special effects or LUT.
        if(chunk.hasAudioTrack()){
            return;
        }

        if (chunk.getSpeed() != 0) {
            // 此属性值为模糊值
            addFilter(blurFilter);
            // For example, a speed of 2.0 gives a blur of 1.0.
            blurFilter.setBlur(chunk.getSpeed() * 0.5f);
        }
        if (chunk.getVolume() != 0) {
            // 此属性值为亮度值
            addFilter(brightnessFilter);
            float volumeValue = chunk.getVolume();
            // Negative values are damped before the +1 offset: -0.5 becomes 0.7 while +0.5 becomes
            // 1.5.
            if (volumeValue < 0) {
                volumeValue = volumeValue * 0.6f;
            }
            volumeValue += 1.0f;
            brightnessFilter.setBrightness(volumeValue);
        }
        if (chunk.getPitch() != 0) {
            // 此属性值为饱和度值
            addFilter(saturationFilter);
            // Pitch is an offset from a neutral 1.0, so 0.2 gives a saturation of 1.2.
            saturationFilter.setSaturation(chunk.getPitch() + 1.0f);
        }
        // Added when either value is non-zero; the temperature takes the gain directly and the
        // tint is 1 - alpha.
        if (chunk.getAlpha() != 0 || chunk.getGain() != 0) {
            // 此属性值为白平衡值
            addFilter(whiteBalanceFilter);
            whiteBalanceFilter.setTemperature(chunk.getGain());
            whiteBalanceFilter.setTint(1.0f-chunk.getAlpha());
        }

        if (chunk.getFadeIn() != 0) {
            // 此属性值为锐化值
            addFilter(sharpenFilter);
            sharpenFilter.setSharpness(chunk.getFadeIn());
        }

        applySpecialEffects(time.getSecond());

        applyFilter(chunk);
    }

    /**
     *  Matrix4f是列主序矩阵, 规则是从右向左应用的
     */
    public final Matrix4f computeTransform(CMTime time, Chunk chunk) {

        // Both times are in seconds, with the current time measured from the chunk's start.
        float totalTime = CMTime.getSecond(chunk.getEditTimeRange().getDuration());
        float curTime = CMTime.getSecond(time) - CMTime.getSecond(chunk.getStartTime());
        Matrix4f matrix = new Matrix4f();
        matrix.loadIdentity();

        final float minScale = 1.0F;
        final float maxScale = 1.05F;
        float scale;
        // The motion range grows with duration up to 2 s: a 1 s chunk gives scale 0.05*1/2+1 =
        // 1.025, so dScale is 0.025 and offset is 0.0125.
        if (totalTime >= 2.0F) {
            scale = maxScale;
        } else {
            scale = 0.05F * totalTime / 2.0F + minScale; // 视频时长少于2s的 比例随时长增大
        }
        float dScale = scale - 1.0F;

        float offset = dScale/ 2.0F;

        // 由视频宽高计算比例
        float N = 1.0F * chunk.getVideoFile().getHeight() / chunk.getVideoFile().getWidth() - chunk.getVideoFile().getHeight() * -1.0F / chunk.getVideoFile().getWidth();
        float dValue = 2/N;

        if (chunk != null && chunk.getScreenType() != null) {
            switch (chunk.getScreenType()) {
                // The zoom cases move linearly between 1.0 and scale over the duration, and the
                // clamp keeps the result within [1.0, 1.05] even if curTime falls outside the
                // chunk; in the 1 s example, zoom-out at 0.5 s gives 1.0125.
                case ChunkScreenActionType_Zoom_Out://逐渐恢复
                    scale -= dScale / totalTime * curTime;
                    scale = Math.max(minScale, Math.min(maxScale, scale));
                    matrix.scale(scale, scale, 1.0f);
                    break;
                case ChunkScreenActionType_Zoom_In://逐渐放大
                    scale =  1.0f + dScale / totalTime * curTime;
                    scale =  Math.max(minScale, Math.min(maxScale, scale));
                    matrix.scale(scale, scale, 1.0f);
                    break;
                // The pan cases keep the zoomed scale and shift by up to offset at the chunk's
                // end. Vertical shifts are divided by width/height, so 1920x1080 moves about
                // 0.0125/1.78 ≈ 0.007. The pan amount is not clamped.
                case ChunkScreenActionType_Translate_Up:
                    matrix.scale(scale, scale, 1.0f);
                    matrix.translate(0.0f, offset / dValue  / totalTime * curTime, 0.0f);
                    break;
                case ChunkScreenActionType_Translate_Down:
                    matrix.scale(scale, scale, 1.0f);
                    matrix.translate(0.0f, -(offset / dValue  / totalTime * curTime), 0.0f);
                    break;
                case ChunkScreenActionType_Translate_Left:
                    matrix.scale(scale, scale, 1.0f);
                    matrix.translate(-(offset  / totalTime * curTime), 0.0f, 0.0f);
                    break;
                case ChunkScreenActionType_Translate_Right:
                    matrix.scale(scale, scale, 1.0f);
                    matrix.translate(offset / totalTime * curTime, 0.0f, 0.0f);
                    break;

                default:
                    break;
            }
        }
        return matrix;
    }
}
