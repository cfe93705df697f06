/*
 * Describes one item placed on an editing timeline, built from a LayoutsBean template, with its
 * image and text slots, fonts, timing and geometry. Timing fields interact: setEndTailorDuartion
 * clamps the end trim against audioDuartion and startTailorDuartion, and getKeepTime derives the
 * visible length from those three values for types "5", "8" and "9". Geometry is kept as raw
 * strings such as "{{a, b}, {c, d}}" and "{x, y}", and is parsed into double arrays on every
 * getBounds or getCenter call, both here and in the nested ImagesBean and TextsBean. Items order
 * by startTime through compareTo.
 */
package com.jaltetra.videoedit.VideoEditUi;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypesetResolveBean implements Serializable,Comparable<TypesetResolveBean> {
    /**
     * Arbitrary object attached by callers; no method in this class reads it.
     */
    public Object tag;
    public List<ImagesBean> images;
    public List<TextsBean> texts;
    public List<LayoutsBean.FontBean> fonts;
    public String id;
    public String name;
    public String path;
    public String cover;
    public float startTime;
    public float keepTime;
    public float videoTime;
    /**
     * Trims cut from the start and end of the audio; with audioDuartion they decide the keep time
     * of types "5", "8" and "9".
     */
    public float startTailorDuartion;
    public float endTailorDuartion;
    public String type;
    public float chunkScale;
    public float endChunkScale;
    public String insertChunkId;
    public String endInsertChunkId;
    /**
     * Set this before calling setEndTailorDuartion, which clamps against it; with the default 0
     * and no start trim, any positive end trim is stored as 0.
     */
    public float audioDuartion = 0;

    public float xxx = 0;
    public float yyy = 0;
    /**
     * The LayoutsBean template this item was created from.
     */
    public LayoutsBean typesetBean;

    public float typesetDisplayDuartion;
    public boolean isSelect = false;
    public float rrr=0;
    /**
     * Both geometry strings are parsed again on each getBounds or getCenter call; getBounds1 and
     * getCenter1 return the raw text.
     */
    public String bounds;
    public String center;
    public String url;
    public boolean isVni;
    public float centerX=0;
    public float centerY=0;
    public boolean isLocal;
    public double originalDuration;
    public double endOriginalDuration;

    public double getEndOriginalDuration() {
        return endOriginalDuration;
    }

    public void setEndOriginalDuration(double endOriginalDuration) {
        this.endOriginalDuration = endOriginalDuration;
    }

    public double getOriginalDuration() {
        return originalDuration;
    }

    public void setOriginalDuration(double originalDuration) {
        this.originalDuration = originalDuration;
    }
    public float ChangeRatio=1;//缩放比

    public float getChangeRatio() {
        return ChangeRatio;
    }

    public void setChangeRatio(float changeRatio) {
        ChangeRatio = changeRatio;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public boolean isVni() {
        return isVni;
    }

    public void setVni(boolean vni) {
        isVni = vni;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public float getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(float videoTime) {
        this.videoTime = videoTime;
    }

    public float getStartTailorDuartion() {
        return startTailorDuartion;
    }

    public void setStartTailorDuartion(float startTailorDuartion) {
        this.startTailorDuartion = startTailorDuartion;
    }

    public float getEndTailorDuartion() {
        return endTailorDuartion;
    }

    /**
     * The end trim is capped so that the start trim plus the end trim never exceed audioDuartion;
     * for example, audio 10, start trim 3 and requested 8 gives 10 - 3 - 8 = -1, so 7 is stored
     * instead.
     */
    public void setEndTailorDuartion(float endTailor) {
        if(audioDuartion - startTailorDuartion -endTailor<0){
            this.endTailorDuartion=audioDuartion - startTailorDuartion;
        }else {
            this.endTailorDuartion = endTailor;
        }
    }

    public float getAudioDuartion() {
        return audioDuartion;
    }

    public void setAudioDuartion(float audioDuartion) {
        this.audioDuartion = audioDuartion;
    }

    public float getRrr() {
        return rrr;
    }

    public void setRrr(float rrr) {
        this.rrr = rrr;
    }

    public float getXxx() {
        return xxx;
    }

    public void setXxx(float xxx) {
        this.xxx = xxx;
    }

    public float getYyy() {
        return yyy;
    }

    public void setYyy(float yyy) {
        this.yyy = yyy;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getChunkScale() {
        return chunkScale;
    }

    public void setChunkScale(float chunkScale) {
        this.chunkScale = chunkScale;
    }

    public float getEndChunkScale() {
        return endChunkScale;
    }

    public void setEndChunkScale(float endChunkScale) {
        this.endChunkScale = endChunkScale;
    }

    public String getInsertChunkId() {
        return insertChunkId;
    }

    public void setInsertChunkId(String insertChunkId) {
        this.insertChunkId = insertChunkId;
    }

    public String getEndInsertChunkId() {
        return endInsertChunkId;
    }

    public void setEndInsertChunkId(String endInsertChunkId) {
        this.endInsertChunkId = endInsertChunkId;
    }

    public float getStartTime() {
        return startTime;
    }

    /**
     * Orders items by ascending startTime; for example 1.5 against 2.0 returns -1. A NaN
     * difference fails both tests and returns 0.
     */
    @Override
        public int compareTo(TypesetResolveBean typesetResolveBean) {
        // compares by sign instead of casting the difference to int
        float value=this.startTime-typesetResolveBean.getStartTime();
        if(value<0){
            return -1;
        }else if(value>0){

            return 1;
        }else {
            return 0;

        }
    }



    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }


    /**
     * For types "5", "8" and "9" the stored keepTime is ignored and the audio length minus both
     * trims is used; for example 10 - 2 - 3 gives 5. The type must be non-null, because equals is
     * called on it.
     */
    public float getKeepTime() {
        if(type.equals("5")||type.equals("8")||type.equals("9")) {
            return audioDuartion - startTailorDuartion - endTailorDuartion;
        }
        return keepTime;
    }



    /**
     * Negative values are stored as 0, so -1.5 becomes 0; other values are kept unchanged.
     */
    public void setKeepTime(float time) {
        keepTime = time < 0 ? 0 : time;
    }

    public float getTypesetDisplayDuartion() {
        return typesetDisplayDuartion;
    }

    public void setTypesetDisplayDuartion(float typesetDisplayDuartion) {
        this.typesetDisplayDuartion = typesetDisplayDuartion;
    }

    public LayoutsBean getTypesetBean() {
        return typesetBean;
    }

    public void setTypesetBean(LayoutsBean typesetBean) {
        this.typesetBean = typesetBean;
    }

    public String getBounds1() {
        return bounds;
    }

    // parses the four numbers out of a string shaped like "{{a, b}, {c, d}}"
    public double[] getBounds() {
        double[] limits = new double[4];

        // For "{{10, 20}, {30, 40}}" the split yields "{{10", " 20}", " {30" and " 40}}".
        String[] bounds_array = bounds.split(",");

        // Cutting two characters removes "{{" from the first piece, leaving "10".
        String limits1 = bounds_array[0].substring(2, bounds_array[0].length()).trim();

        String limits2 = bounds_array[1].substring(0, bounds_array[1].length() - 1).trim();

        // The third piece must begin with a space and a brace, such as " {30"; without the space
        // after the comma, "{30" would lose its first digit and give "0".
        String limits3 = bounds_array[2].substring(2, bounds_array[2].length()).trim();

        // Dropping the last two characters removes "}}", so " 40}}" becomes "40" after trim.
        String limits4 = bounds_array[3].substring(0, bounds_array[3].length() - 2).trim();

        // Any brace left over makes parseDouble throw NumberFormatException, and a null bounds
        // string throws before parsing even starts.
        limits[0] = Double.parseDouble(limits1);
        limits[1] = Double.parseDouble(limits2);
        limits[2] = Double.parseDouble(limits3);
        limits[3] = Double.parseDouble(limits4);
        return limits;
    }



    public void setBounds(String bounds) {
        this.bounds = bounds;
    }

    public String getCenter1() {
        return center;
    }

    // parses the two numbers out of a string shaped like "{x, y}"
    public double[] getCenter() {
        double[] limits = new double[2];

        // For "{5, 6}" the pieces are "{5" and " 6}"; the leading brace and the trailing brace are
        // each cut off, giving 5 and 6.
        String[] bounds_array = center.split(",");

        String limits1 = bounds_array[0].substring(1, bounds_array[0].length()).trim();

        String limits2 = bounds_array[1].substring(0, bounds_array[1].length() - 1).trim();

        limits[0] = Double.parseDouble(limits1);
        limits[1] = Double.parseDouble(limits2);
        return limits;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<TextsBean> getTexts() {
        return texts;
    }

    public void setTexts(List<TextsBean> texts) {
        this.texts = texts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<LayoutsBean.FontBean> getFonts() {
        return fonts;
    }

    public void setFonts(List<LayoutsBean.FontBean> fonts) {
        this.fonts = fonts;
    }


    /**
     * One image slot of the layout, with its own bounds and center strings, parsed in the same
     * formats as the outer class.
     */
    public static class ImagesBean implements Serializable {

        public String name;
        public String bounds;
        public String center;
        /**
         * Defaults to "0"; getLock parses the text as an int, so a non-integer value throws
         * NumberFormatException.
         */
        public String lock="0";
        public void setLock(String lock){
            this.lock=lock;
        }
        public int getLock(){
            return Integer.parseInt(lock);
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBounds1() {
            return bounds;
        }

        /**
         * Same "{{a, b}, {c, d}}" parsing as the outer getBounds, including the
         * one-space-after-comma rule for the third value.
         */
        public double[] getBounds() {
            double[] limits = new double[4];

            String[] bounds_array = bounds.split(",");

            String limits1 = bounds_array[0].substring(2, bounds_array[0].length()).trim();

            String limits2 = bounds_array[1].substring(0, bounds_array[1].length() - 1).trim();

            String limits3 = bounds_array[2].substring(2, bounds_array[2].length()).trim();

            String limits4 = bounds_array[3].substring(0, bounds_array[3].length() - 2).trim();

            limits[0] = Double.parseDouble(limits1);
            limits[1] = Double.parseDouble(limits2);
            limits[2] = Double.parseDouble(limits3);
            limits[3] = Double.parseDouble(limits4);
            return limits;
        }






        public String getCenter1() {
            return center;
        }

        /**
         * Expects "{x, y}"; null center throws before any parsing.
         */
        public double[] getCenter() {
            double[] limits = new double[2];

            String[] bounds_array = center.split(",");

            String limits1 = bounds_array[0].substring(1, bounds_array[0].length()).trim();

            String limits2 = bounds_array[1].substring(0, bounds_array[1].length() - 1).trim();

            limits[0] = Double.parseDouble(limits1);
            limits[1] = Double.parseDouble(limits2);
            return limits;
        }


        public void setBounds(String bounds) {
            this.bounds = bounds;
        }

        public void setCenter(String center) {
            this.center = center;
        }
    }

    /**
     * One text slot of the layout; all numeric and style values are kept as strings and converted
     * by individual getters.
     */
    public static class TextsBean implements Serializable{

        public String verticalAlignment;
        /**
         * Defaults to "0", so kern reads as a number even when the source gives none.
         */
        public String kern="0";
        public String fontName;
        public String bounds;
        public String textColor;
        public String currentText;
        public String type;
        public String flipHorizontal;
        public String rotation;
        public String alignment;
        public String center;
        public String pointSize;
        public String defaultText;
        public String flipVertical;
        public String lineHeight;
        public String lock="0";
        public void setLock(String lock){
            this.lock=lock;
        }
        public int getLock(){
            return Integer.parseInt(lock);
        }

        /**
         * An empty or null value is replaced by "0.0" and written back to the field, so later
         * direct reads of the field also see "0.0".
         */
        public String getVerticalAlignment() {
            if(TextUtils.isEmpty(verticalAlignment)){
                verticalAlignment="0.0";
            }
            return verticalAlignment;
        }

        public void setVerticalAlignment(String verticalAlignment) {
            this.verticalAlignment = verticalAlignment;
        }

        public String getKern() {
            return kern;
        }

        public void setKern(String kern) {
            this.kern = kern;
        }

        public String getFontName() {
            return fontName;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public String getBounds1() {
            return bounds;
        }
        public double[] getBounds() {
            double[] limits = new double[4];

            String[] bounds_array = bounds.split(",");

            String limits1 = bounds_array[0].substring(2, bounds_array[0].length()).trim();

            String limits2 = bounds_array[1].substring(0, bounds_array[1].length() - 1).trim();

            String limits3 = bounds_array[2].substring(2, bounds_array[2].length()).trim();

            String limits4 = bounds_array[3].substring(0, bounds_array[3].length() - 2).trim();

            limits[0] = Double.parseDouble(limits1);
            limits[1] = Double.parseDouble(limits2);
            limits[2] = Double.parseDouble(limits3);
            limits[3] = Double.parseDouble(limits4);
            return limits;
        }


        public void setBounds(String bounds) {
            this.bounds = bounds;
        }

        public String getTextColor1() {
            return textColor;
        }

        // comma separated components in 0..1, scaled to 0..255; white when unset
        public int[] getTextColor() {
            // Each component fills one of four slots, so a string with more than four components
            // throws ArrayIndexOutOfBoundsException, and fewer components leave the remaining
            // slots at 0.
            int[] limits = new int[4];
            if(!TextUtils.isEmpty(textColor)) {
                String[] bounds_array = textColor.split(",");

                for (int i = 0; i < bounds_array.length; i++) {
                    // The cast truncates toward zero, so "1,0.5,0,1" gives 255, 127, 0 and 255.
                    limits[i] = (int) (Double.parseDouble(bounds_array[i]) * 255);
                }
                return limits;
            }
            return new int[]{255,255,255,255};
        }
        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getCurrentText() {
            return currentText;
        }

        public void setCurrentText(String currentText) {
            this.currentText = currentText;
        }

        public String getType1() {
            return type;
        }
        /**
         * Splits the text into "key=value" pieces on ";", skipping blank pieces; for example
         * "bold;size=12" yields type=bold and size=12. A later duplicate key overwrites an earlier
         * one, and a null type throws.
         */
        public Map<String,String> getType() {
            Map<String,String> stringStringMap=new HashMap<>();
            String[] bounds_array = type.split(";");
            for(String bbbb:bounds_array){
                if(!TextUtils.isEmpty(bbbb.trim())) {
                    String[] dddd = bbbb.split("=");
                    // A piece with no "=" stores the first untrimmed piece of the whole string
                    // under "type", not the current piece; a piece with more than one "=" is
                    // dropped.
                    if (dddd.length == 1) {
                        stringStringMap.put("type", bounds_array[0]);
                    } else if (dddd.length == 2) {
                        stringStringMap.put(dddd[0], dddd[1]);
                    }
                }

            }
            return stringStringMap;
        }


        public void setType(String type) {
            this.type = type;
        }

        public String getFlipHorizontal() {
            return flipHorizontal;
        }

        public void setFlipHorizontal(String flipHorizontal) {
            this.flipHorizontal = flipHorizontal;
        }

        public String getRotation() {
            return rotation;
        }

        public void setRotation(String rotation) {
            this.rotation = rotation;
        }

        /**
         * Like getVerticalAlignment, an empty value becomes "0.0" and is written back to the
         * field.
         */
        public String getAlignment() {
            if(TextUtils.isEmpty(alignment)){
                alignment="0.0";
            }
            return alignment;
        }

        public void setAlignment(String alignment) {
            this.alignment = alignment;
        }

        public String getCenter1() {
            return center;
        }

        /**
         * Same "{x, y}" parsing as the outer getCenter.
         */
        public double[] getCenter() {
            double[] limits = new double[2];

            String[] bounds_array = center.split(",");

            String limits1 = bounds_array[0].substring(1, bounds_array[0].length()).trim();

            String limits2 = bounds_array[1].substring(0, bounds_array[1].length() - 1).trim();

            limits[0] = Double.parseDouble(limits1);
            limits[1] = Double.parseDouble(limits2);
            return limits;
        }

        public void setCenter(String center) {
            this.center = center;
        }

        public String getPointSize() {
            return pointSize;
        }

        public void setPointSize(String pointSize) {
            this.pointSize = pointSize;
        }

        public String getDefaultText() {
            return defaultText;
        }

        public void setDefaultText(String defaultText) {
            this.defaultText = defaultText;
        }

        public String getFlipVertical() {
            return flipVertical;
        }

        public void setFlipVertical(String flipVertical) {
            this.flipVertical = flipVertical;
        }

        public String getLineHeight() {
            return lineHeight;
        }

        public void setLineHeight(String lineHeight) {
            this.lineHeight = lineHeight;
        }
    }

}
