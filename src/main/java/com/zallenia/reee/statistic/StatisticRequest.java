/*
 * Wraps an event string for sending: data becomes the Base64 text of its bytes, and ext becomes
 * "crc=" plus the String hashCode of that encoded text.
 */
package com.zallenia.reee.statistic;

import app.util.Base64Encoder;
import app.util.Logger;

import java.io.UnsupportedEncodingException;

public class StatisticRequest {
    public String project = "reee";
    public String data;
    public String ext;

    public StatisticRequest(String data) {
        super();
        // Stored first, so if encoding throws, data keeps the raw string and ext stays null.
        this.data = data;
        try {
            Logger.logInfo("StatisticRequest", "before Base64 data=" + data);
            this.data = Base64Encoder.encode(data.getBytes());
            this.ext = "crc=" + this.data.hashCode();
            Logger.logInfo("StatisticRequest", "after Base64  this.data=" + this.data + "\n" + "this.ext=" + this.ext);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

}
