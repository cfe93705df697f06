// Stand-in for ShareSDK: a share platform whose app is not installed: share and user info answer onError through the
// listener, and the platform is never authorized.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** The error a share or user info request answers with when the platform's app is missing. */
    protected Throwable clientNotInstalled() {
        return new Throwable(getName() + " client is not installed");
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Always false here; ShareSDK checks whether the platform's app is installed.
     */
    public boolean isClientValid() {
        return false;
    }

    /**
     * Always false here, unlike ShareSDK, which reports whether the platform is authorized.
     */
    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /**
     * Always answers onError here; ShareSDK performs the share and answers onComplete when it
     * succeeds.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, clientNotInstalled());
        }
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, clientNotInstalled());
        }
    }

    public static class ShareParams {
        public String text;
        public String title;
        public String titleUrl;
        public String imageUrl;
        public String url;
        public String site;
        public String siteUrl;
        public Bitmap imageData;
        public int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
