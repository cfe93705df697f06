/*
 * Carries a display name, camera code, image and MP4 URL for one video, and implements Parcelable
 * so it can pass between Android components.
 */
package com.zallenia.reee.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalVideo implements Parcelable {

    public String displayName;
    public String cameraCode;
    public String image;
    public String mp4Url;

    public String getCameraCode() {
        return cameraCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getImage() {
        return image;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout; readFromParcel reads the same four strings in the
        // same sequence.
        dest.writeString(displayName);
        dest.writeString(cameraCode);
        dest.writeString(image);
        dest.writeString(mp4Url);
    }
    private void readFromParcel(Parcel dest){
        displayName = dest.readString();
        cameraCode = dest.readString();
        image = dest.readString();
        mp4Url = dest.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel through the private Parcel
     * constructor.
     */
    public static final Creator<LocalVideo> CREATOR = new Creator<LocalVideo>() {

        @Override
        public LocalVideo createFromParcel(Parcel in) {
            return new LocalVideo(in);
        }

        @Override
        public LocalVideo[] newArray(int size) {
            return new LocalVideo[size];
        }
    };

    private LocalVideo(Parcel dest) {
        this.readFromParcel(dest);
    }

    /**
     * Lets code create an empty instance and fill it with setters, since the Parcel constructor is
     * private.
     */
    public LocalVideo() {
    }
}
