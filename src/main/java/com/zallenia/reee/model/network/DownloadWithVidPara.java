/*
 * Request parameters naming a half court and a vid, both set through the constructor.
 */
package com.zallenia.reee.model.network;

public class DownloadWithVidPara {
    public String halfCourtName;
    public String vid;

    public DownloadWithVidPara(String halfCourtName, String vid) {
        this.halfCourtName = halfCourtName;
        this.vid = vid;
    }
}
