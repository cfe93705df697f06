/*
 * Carries upload credentials: a token, a key prefix, an endpoint, a zone and a type. isValid
 * checks that three of these are present.
 */
package app.event;

import android.text.TextUtils;

import app.util.TranscodeUploader;

public class UploadTokenEvent extends BaseEvent {
    public String token;
    public String prefix;
    public String endpoint;
    public String zone;
    public String type;

    public UploadTokenEvent(int code, String message, String token, String prefix, String endpoint, String zone,String type) {
        super(code, message);
        this.token = token;
        this.prefix = prefix;
        this.endpoint = endpoint;
        this.zone = zone;
        this.type=type;
    }

    /**
     * Logs one message for each of endpoint, prefix and token that is null or empty. It returns
     * true only when all three are non-empty; zone and type are not checked. Example: endpoint
     * "e", prefix "" and token "t" log the prefix message and return false.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(endpoint)) {
            TranscodeUploader.logInfo("UpTokenEvent", " 缺失endpoint ！");
        }
        if (TextUtils.isEmpty(prefix)) {
            TranscodeUploader.logInfo("UpTokenEvent", " 缺失prefix ！");
        }
        if (TextUtils.isEmpty(token)) {
            TranscodeUploader.logInfo("UpTokenEvent", " 缺失token ！");
        }
        return !TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(token);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getToken() {
        return token;
    }
public String getType(){
        return type;
}
}
