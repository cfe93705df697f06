/*
 * Holds one layout template entry: its cover, url, local copy, font list, pricing and VIP flags,
 * orientation, selection state and download progress. The download is tracked as two separate
 * parts, font and file, and getProgress reports their sum instead of the stored progress field.
 * FontBean is nested here and is also used by TypesetResolveBean.fonts, so both classes share one
 * font type. The class is Serializable, so every field type, including the FontBean list, must
 * stay serializable.
 */
package com.jaltetra.videoedit.VideoEditUi;

import java.io.Serializable;
import java.util.List;

public class LayoutsBean implements Comparable<Integer>, Serializable {

    //封面
    public String cover;
    public String id;
    public String name;
    //路径
    public String url;
    public int sort;
    //字体
    public List<FontBean> font;
    //排版类型
    public int type;
    public boolean isLocal;
    public int progress = 0;
    /**
     * Font and file progress are stored separately and are only combined when read through
     * getProgress.
     */
    public int fontProgress = 0;
    public int fileProgress = 0;
    public int downLoadType = 1;
    /**
     * Kept apart from url, so a bean can carry both its remote address and a local location at
     * once.
     */
    public String localUri;

    public int orientation;

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public int custom;
    public int is_charge;
    public int is_pay;
    public boolean isSelect = false;
    public int is_vip;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(int is_charge) {
        this.is_charge = is_charge;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The result is the sum of the two parts, not the progress field; for example fontProgress 30
     * and fileProgress 45 give 75.
     */
    public int getProgress() {
        return fontProgress + fileProgress;
    }

    public void setProgress(int progress) {
        this.progress = fontProgress + fileProgress;
    }

    public int getFontProgress() {
        return fontProgress;
    }

    public void setFontProgress(int fontProgress) {
        this.fontProgress = fontProgress;
    }

    public int getFileProgress() {
        return fileProgress;
    }

    public void setFileProgress(int fileProgress) {
        this.fileProgress = fileProgress;
    }

    public int getDownLoadType() {
        return downLoadType;
    }

    public void setDownLoadType(int downLoadType) {
        this.downLoadType = downLoadType;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<FontBean> getFont() {
        return font;
    }

    public void setFont(List<FontBean> font) {
        this.font = font;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }



    @Override
    public int compareTo(Integer o) {
        return sort;
    }


    /**
     * Minimal font reference, holding only an id and an object_url, which TypesetResolveBean
     * reuses for its fonts list.
     */
    public static class FontBean implements Serializable {

        public String id;
        public String object_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getObject_url() {
            return object_url;
        }

        public void setObject_url(String object_url) {
            this.object_url = object_url;
        }
    }
}
