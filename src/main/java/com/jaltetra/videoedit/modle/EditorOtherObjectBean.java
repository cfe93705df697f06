/*
 * Bundles editor data kept beside the clips: music id, author and text, a background music bean, a
 * volume map keyed by string, and a list of speed nodes. All fields are public. The getters and
 * setters store and return the given references without changing them.
 */
package com.jaltetra.videoedit.modle;

import app.timeline.typeset.BgmMusicBean;
import videoedit.chunk.SpeedNode;

import java.util.List;
import java.util.Map;

public class EditorOtherObjectBean {
    /**
     * The four string fields start as empty strings, so their getters return non-null values until
     * a setter passes null. The music bean, the map and the list stay null until they are set.
     */
    public  String musicId ="";
    public String jianjie="";
    public String musicAuthor="";
    public String version="";
    public BgmMusicBean bgmMusicBean;
    /**
     * Values are boxed Floats, so a missing key gives null from Map.get rather than zero.
     */
    public Map<String,Float> musicVolmeMaps;
    public List<SpeedNode> speedList;

    public BgmMusicBean getBgmMusicBean() {
        return bgmMusicBean;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public String getMusicId() {
        return musicId;
    }

    public Map<String, Float> getMusicVolmeMaps() {
        return musicVolmeMaps;
    }

    public List<SpeedNode> getSpeedList() {
        return speedList;
    }

    public String getVersion() {
        return version;
    }

    public void setBgmMusicBean(BgmMusicBean bgmMusicBean) {
        this.bgmMusicBean = bgmMusicBean;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicVolmeMaps(Map<String, Float> musicVolmeMaps) {
        this.musicVolmeMaps = musicVolmeMaps;
    }

    public void setSpeedList(List<SpeedNode> speedList) {
        this.speedList = speedList;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
