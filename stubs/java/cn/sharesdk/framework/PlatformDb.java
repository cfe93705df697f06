// Stand-in for ShareSDK: the user data a platform keeps after authorization; it stays empty, as no authorization succeeds.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    /**
     * Never filled here, so every getter gives null.
     */
    private final HashMap<String, String> data = new HashMap<>();

    public String get(String key) {
        return data.get(key);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserName() {
        return get("nickname");
    }

    public void removeAccount() {
        data.clear();
    }
}
