/*
 * Describes one video entry by its playlist and MP4 addresses, camera, names, duration, segment
 * URLs, goal slices, download state and progress, weight and add time. Two entries are equal and
 * hash alike exactly when both their m3u8Key and mp4Url match, with null matching null, so sets
 * and list lookups treat such entries as the same video. It can be sent through a Parcel, with
 * writeToParcel and readFromParcel handling every field in one fixed order, and it is also
 * Serializable. findTsLinkList pulls segment links out of the playlist text passed to it.
 */
package com.zallenia.reee.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class M3u8Video implements Parcelable, Serializable {

    
    public String startTime;
    public String mp4DownloadUrl;
    public ArrayList<String> totalTsUrl;

    /**
     * Parceled with writeList and rebuilt using GoalSliceVideo's class loader.
     */
    public ArrayList<GoalSliceVideo> goalSliceVideos ;

    public String m3u8Content;

    public String myId;
    public String mgId;

    public String m3u8Key;

    public String halfCourtName;
    /**
     * m3u8URL
     */
    public String m3u8Url;

    /**
     *  展示的名称displayName
     */
    public String displayName;
    /**
     *  cameraCode
     */
    public String cameraCode;
    /**
     *  MP4 Url
     */
    public String mp4Url;
    public String image;

    /**
     * video id
     */
    public String vid;

    /**
     * duration
     */
    public double duration;
    /**
     * 当前视频的权重，默认0
     */
    public int weight = 0 ;
    /**
     * 当前视频的下载状态，默认-1
     */
    public int state = -1 ;

    public int downProgress;

    public boolean isMp4File = false;

    //用户添加时间，默认是-1
    public long addTime = -1 ;

    /**
     * Leaves weight at 0 and state and addTime at -1 from their initializers; other fields stay
     * null, zero or false.
     */
    public M3u8Video() {
    }

    @Override
    public boolean equals(Object o) {
        if(this==o){
            return  true ;
        }
        if(o==null){
            return false ;
        }
        // Exact class comparison, so a subclass instance never equals a plain M3u8Video.
        if(M3u8Video.class!=o.getClass()){
            return  false ;
        }
        M3u8Video m3u8Video= (M3u8Video) o;
        boolean isEqualsM3u8Key = (m3u8Key==null)?(m3u8Video.m3u8Key==null):m3u8Key.equals(m3u8Video.m3u8Key);
        boolean isEqualsMp4Url = (mp4Url==null)?(m3u8Video.mp4Url==null):mp4Url.equals(m3u8Video.mp4Url);
        // Other fields such as displayName or state play no part, so entries that differ only in
        // them compare equal.
        return isEqualsM3u8Key && isEqualsMp4Url;
    }

    /**
     * Splits the given text on commas and skips the first piece; from each later piece it keeps
     * the text before its first "#" and removes newlines. For
     * "#EXTINF:10.0,\nseg1.ts\n#EXTINF:10.0,\nseg2.ts\n#EXT-X-ENDLIST" this gives "seg1.ts" and
     * "seg2.ts". Each piece after the first must contain a "#". It reads only the argument, not
     * the m3u8Content field.
     */
    public ArrayList<String> findTsLinkList(String m3u8Content) {
        ArrayList<String> tsLinkList = new ArrayList<>();
        String[] m3u8Lines = m3u8Content.split(",");
        String linkTemp = "" ;
        int index = 1 ;
        while (index < m3u8Lines.length){
            linkTemp = m3u8Lines[index];
            linkTemp = linkTemp.substring(0,linkTemp.indexOf("#"));
            linkTemp = linkTemp.replaceAll("\n","");
            tsLinkList.add(linkTemp);
            index++;
        }
        return tsLinkList;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDownProgress() {
        return downProgress;
    }

    public double getDuration() {
        return duration;
    }

    public String getGetDate() {
        return getDate;
    }

    public String getGetTime() {
        return getTime;
    }

    public ArrayList<GoalSliceVideo> getGoalSliceVideos() {
        return goalSliceVideos;
    }

    public String getHalfCourtName() {
        return halfCourtName;
    }

    public String getImage() {
        return image;
    }

    public String getM3u8Content() {
        return m3u8Content;
    }

    public String getM3u8Key() {
        return m3u8Key;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public String getMgId() {
        return mgId;
    }

    public String getMp4AudioUrl() {
        return mp4AudioUrl;
    }

    public String getMp4DownloadUrl() {
        return mp4DownloadUrl;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getMyId() {
        return myId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public ArrayList<String> getTotalTsUrl() {
        return totalTsUrl;
    }

    public String getVid() {
        return vid;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        // Adds the two hash codes, using the same fields equals compares; with both null the
        // result is 31.
        int result = 31 + ((m3u8Key == null) ? 0 : m3u8Key.hashCode());
        result = result + ((mp4Url == null) ? 0 : mp4Url.hashCode());
        return result;
    }

    public boolean isMp4File() {
        return isMp4File;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDownProgress(int downProgress) {
        this.downProgress = downProgress;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setGetDate(String getDate) {
        this.getDate = getDate;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public void setGoalSliceVideos(ArrayList<GoalSliceVideo> goalSliceVideos) {
        this.goalSliceVideos = goalSliceVideos;
    }

    public void setHalfCourtName(String halfCourtName) {
        this.halfCourtName = halfCourtName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setM3u8Content(String m3u8Content) {
        this.m3u8Content = m3u8Content;
    }

    public void setM3u8Key(String m3u8Key) {
        this.m3u8Key = m3u8Key;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public void setMgId(String mgId) {
        this.mgId = mgId;
    }

    public void setMp4AudioUrl(String mp4AudioUrl) {
        this.mp4AudioUrl = mp4AudioUrl;
    }

    public void setMp4DownloadUrl(String mp4DownloadUrl) {
        this.mp4DownloadUrl = mp4DownloadUrl;
    }

    public void setMp4File(boolean mp4File) {
        isMp4File = mp4File;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalTsUrl(ArrayList<String> totalTsUrl) {
        this.totalTsUrl = totalTsUrl;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared here but used by the accessors above and parceled like the other strings.
     */
    public String getDate ;
    public String getTime ;

    public String mp4AudioUrl;

    /**
     * Writes every field; readFromParcel must read in exactly this order, so a new field has to go
     * in at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(cameraCode);
        dest.writeString(image);
        dest.writeString(m3u8Url);
        dest.writeString(vid);
        dest.writeString(m3u8Content);
        dest.writeString(m3u8Key);
        dest.writeString(mp4Url);
        dest.writeDouble(duration);
        dest.writeString(myId);
        dest.writeString(mgId);
        dest.writeString(startTime);
        dest.writeString(mp4AudioUrl);
        dest.writeStringList(totalTsUrl);
        dest.writeInt(weight);
        dest.writeInt(state);
        dest.writeInt(downProgress);
        dest.writeString(getDate);
        dest.writeString(getTime);
        dest.writeString(halfCourtName);
        dest.writeString(mp4DownloadUrl);
        // The boolean travels as one byte, 1 or 0.
        dest.writeByte((byte) (isMp4File ? 1 : 0));
        dest.writeLong(addTime);
        // A null list stays null after the round trip.
        dest.writeList(goalSliceVideos);

    }

    /**
     * Reads in exactly the write order; totalTsUrl and goalSliceVideos are rebuilt as new lists,
     * null if they were written as null.
     */
    private void readFromParcel(Parcel dest){
        displayName = dest.readString();
        cameraCode = dest.readString();
        image = dest.readString();
        m3u8Url = dest.readString();
        vid = dest.readString();
        m3u8Content = dest.readString();
        m3u8Key=dest.readString();
        mp4Url=dest.readString();
        duration=dest.readDouble();
        myId = dest.readString();
        mgId = dest.readString();
        startTime = dest.readString();
        mp4AudioUrl = dest.readString();
        totalTsUrl = dest.createStringArrayList();
        weight = dest.readInt();
        state = dest.readInt();
        downProgress = dest.readInt();
        getDate=dest.readString();
        getTime=dest.readString();
        halfCourtName = dest.readString();
        mp4DownloadUrl = dest.readString();
        // Any nonzero byte reads back as true.
        isMp4File = dest.readByte() != 0;
        addTime = dest.readLong();
        goalSliceVideos = dest.readArrayList(GoalSliceVideo.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel through the private
     * constructor.
     */
    public static final Creator<M3u8Video> CREATOR = new Creator<M3u8Video>() {

        @Override
        public M3u8Video createFromParcel(Parcel in) {
            return new M3u8Video(in);
        }

        @Override
        public M3u8Video[] newArray(int size) {
            return new M3u8Video[size];
        }
    };

    private M3u8Video(Parcel dest) {
        // Field initializers run first, then readFromParcel overwrites every field from the
        // Parcel.
        this.readFromParcel(dest);
    }
}
