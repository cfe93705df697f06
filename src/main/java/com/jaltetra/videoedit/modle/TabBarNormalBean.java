/*
 * Describes a tab with an image resource and a label. The label comes either from a given string
 * or from a string resource that is resolved on first use.
 */
package com.jaltetra.videoedit.modle;

import android.content.Context;
import android.text.TextUtils;

public class TabBarNormalBean {

    public int tabBarNameSrcId;
    public int imageSrcId;//图片资源id
    public String tabBarName;//标签名称


    public TabBarNormalBean(int tabBarNameSrcId, int imageSrcId) {
        this.tabBarNameSrcId = tabBarNameSrcId;
        this.imageSrcId = imageSrcId;
    }

    public TabBarNormalBean(String tabBarName, int imageSrcId) {
        this.tabBarName = tabBarName;
        this.imageSrcId = imageSrcId;
    }

    public int getImageSrcId() {
        return imageSrcId;
    }

    public void setImageSrcId(int imageSrcId) {
        this.imageSrcId = imageSrcId;
    }

    /**
     * Looks up the resource id only when the label is null or empty, and caches the text in
     * tabBarName so later calls skip the lookup. A bean built from an empty string has
     * tabBarNameSrcId 0, which getString cannot resolve.
     */
    public String getTabBarName(Context context) {
        if (TextUtils.isEmpty(tabBarName)) {
            tabBarName = context.getString(tabBarNameSrcId);
        }
        return tabBarName;
    }

    public void setTabBarName(String tabBarName) {
        this.tabBarName = tabBarName;
    }
}
