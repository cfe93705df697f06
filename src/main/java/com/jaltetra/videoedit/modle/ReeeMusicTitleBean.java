/*
 * One music title entry with an id and a name, mapped to and from JSON by Gson.
 */
package com.jaltetra.videoedit.modle;

import com.google.gson.annotations.SerializedName;

public class ReeeMusicTitleBean {


    @SerializedName("id")
    public String id;
    /**
     * Gson reads and writes the JSON key title for titleName, so renaming the Java field does not
     * change the JSON key.
     */
    @SerializedName("title")
    public String titleName;


    public ReeeMusicTitleBean(String id, String titleName) {
        this.id = id;
        this.titleName = titleName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public String toString() {
        return "ReeeMusicTitleBean{" +
                "id='" + id + '\'' +
                ", titleName='" + titleName + '\'' +
                '}';
    }
}
