/*
 * Holds the state of one effect. The effect's type picks a mix or sticker filter. An optional
 * bitmap reaches that filter through a lazily created GpuFilter source. The class also carries a
 * time range, in and out chunks, a label and clip bounds. All fields are public, so callers may
 * set them through the setters or write them directly.
 */
package effect.layer;

import android.graphics.Bitmap;

import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import com.zallenia.reee.VideoEditCore.modle.effectModel.EffectType;

import app.gpu.effects.MixFilter2;
import app.gpu.filter.BaseFilter;
import app.gpu.filter.GpuFilter;
import app.timeline.model.ClipBounds;
import app.timeline.model.Chunk;

public class EffectItem {

    /**
     * Both indices start at -1 until assigned. layerIndex has no setter here, so it only changes
     * through direct field writes.
     */
    public int position = -1;
    public int layerIndex = -1;
    public Chunk outSlot;
    public Chunk inSlot;
    public String label;
    public BaseFilter filter;
    public Bitmap bitmap;
    public CMTimeRange timeRange;
    public String effectId;
    public EffectType effectType;
    public GpuFilter picture;
    public ClipBounds attachment;

    /**
     * Picture effects get MixFilter, video effects get MixFilter2 and stickers get StickerFilter.
     * Any other type, or a null etype, leaves filter null.
     */
    public EffectItem(String effectId,EffectType etype){
        this.effectId = effectId;
        this.effectType = etype;
        if(effectType== EffectType.EffectType_Pic){
            filter = new app.gpu.effects.MixFilter();
        }else if(effectType== EffectType.EffectType_Video){
            filter = new MixFilter2();
        }else if(effectType== EffectType.EffectType_Sticker){
            filter = new app.gpu.effects.StickerFilter();
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOutSlot(Chunk outSlot) {
        this.outSlot = outSlot;
    }

    public void setInSlot(Chunk inSlot) {
        this.inSlot = inSlot;
    }

    /**
     * Replacing the filter after setBitmap does not relink picture. The source stays linked to the
     * filter held when setBitmap ran, until a different bitmap is set.
     */
    public void setFilter(BaseFilter filter) {
        this.filter = filter;
    }

    public void setTimeRange(CMTimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Null and the bitmap already held are ignored, so repeating a call does not upload the
     * texture again. The GpuFilter source is built on the first bitmap and reused afterwards. Each
     * later new bitmap replaces its image, refreshes its texture and links it to filter at input
     * 1.
     */
    public void setBitmap(Bitmap bmp){
        if(bmp!=null&&bitmap!=bmp){
            bitmap = bmp;
            if(picture==null){
                picture = new GpuFilter(bitmap);
            }
            picture.setBitmap(bitmap);
            picture.updateTexture();
            picture.addTarget(filter,1);
        }
    }

    public BaseFilter getFilter() {
        return filter;
    }

    public GpuFilter getPicture() {
        return picture;
    }

    public int getPosition() {
        return position;
    }

    public CMTimeRange getTimeRange() {
        return timeRange;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getEffectId() {
        return effectId;
    }

    public EffectType getEffectType() {
        return effectType;
    }

    public Chunk getOutSlot() {
        return outSlot;
    }

    public Chunk getInSlot() {
        return inSlot;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public String getLabel() {
        return label;
    }

    public ClipBounds getAttachment() {
        return attachment;
    }

    public void setAttachment(ClipBounds attachment) {
        this.attachment = attachment;
    }
}
