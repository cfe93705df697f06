/*
 * Holds one stadium with its names, location, images, address, counters, and camera and half-court
 * lists, and can be passed between Android components as a Parcelable. writeToParcel and
 * readFromParcel handle the same fields in the same order, and CREATOR rebuilds an instance
 * through the private Parcel constructor. A null location and null lists are written as a zero
 * pair and empty lists, so a rebuilt object has them non-null. The remaining members are plain
 * accessors, with getHasVideo turning the integer flag into a boolean.
 */
package com.zallenia.reee.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 球场模型
 */

public class Stadium implements Parcelable {
    /**
     * Required by Parcelable. createFromParcel delegates to the private constructor, which reads
     * the fields in write order.
     */
    public static final Creator<Stadium> CREATOR = new Creator<Stadium>() {
        @Override
        public Stadium createFromParcel(Parcel in) {
            return new Stadium(in);
        }

        @Override
        public Stadium[] newArray(int size) {
            return new Stadium[size];
        }
    };
    /**
     * _id is written to the parcel while id and code are not, so after a round trip id and code
     * are null.
     */
    public String _id;
    /**
     * 球场id
     */
    public String id;
    /**
     * 球场编号
     */
    public String code;
    /**
     * 球场名称
     */
    public String stadiumName;
    public String name;
    /**
     * 经纬度
     */
    public double[] location;
    /**
     * 距离
     */
    public int distance;

    public int sort;

    public String image;

    /**
     * 封面图
     */
    public String coverImage;
    /**
     * 签名
     */
    public String sign;
    public String signUrl;

    /**
     * 半场详情地址
     */
    public String detailUrl;

    /**
     * 地址
     */
    public String address;
    /**
     * 球场热度
     */
    public int heat;
    /**
     * 进场的次数
     */
    public int enterTimes;

    /**
     * 最后进场的时间
     */
    public double lastEnter;
    /**
     * 是否展开
     */
    public boolean open = false;

    /**
     * 是否有视频  1：有  0：没有
     */
    public int hasVideo;

    /**
     * 最后一次有视频的时间
     */
    public String lastVideoTime;

    public int playCount ;

    /**
     * Cameras and half courts are written with writeList and read back with readList using the
     * element class loaders; a null list is written as empty.
     */
    public List<HalfCourtCamear> cameras;

    public String cgCode;

    public String introduction;

    public String businessHour;


    public ArrayList<String> showImages;//半场展示图
    public List<HalfCourt> halfCourtList;//半场
    /**
     * stadiumId is a separate string from _id and id; it is the second-to-last value in the
     * parcel, before mobile.
     */
    public String stadiumId;//球场id
    /**
     * 联系电话
     */
    public String mobile;

    /**
     * positionImage is not parceled, nor are open, hasVideo and lastVideoTime, so they come back
     * as null, false or 0.
     */
    public String positionImage;

    /**
     * Used only by CREATOR; all reading happens in readFromParcel.
     */
    private Stadium(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Leaves every field at its default, with open false and every list null.
     */
    public Stadium() {

    }

    private void readFromParcel(Parcel data) {
        _id = data.readString();
        stadiumName = data.readString();
        name = data.readString();
        // readDoubleArray fills an existing array and needs its length to match the stored one, so
        // the array is created with two entries first. writeToParcel must therefore send exactly
        // two values.
        location = new double[2];
        data.readDoubleArray(location);
        distance = data.readInt();
        sort = data.readInt();
        image = data.readString();
        coverImage = data.readString();
        sign = data.readString();
        signUrl = data.readString();
        detailUrl = data.readString();
        address = data.readString();
        heat = data.readInt();
        enterTimes = data.readInt();
        lastEnter = data.readDouble();
        playCount = data.readInt();
        // longitude and latitude are read after playCount because that is where writeToParcel
        // places them; moving either side alone shifts every later read.
        longitude = data.readDouble();
        latitude = data.readDouble();
        // readList appends into the list it is given, so fresh empty lists are created first; a
        // null list written as empty comes back empty, not null.
        cameras = new ArrayList<>();
        data.readList(cameras, HalfCourtCamear.class.getClassLoader());
        cgCode = data.readString();
        introduction = data.readString();
        businessHour = data.readString();
        showImages = new ArrayList<>();
        data.readList(showImages, HalfCourtCamear.class.getClassLoader());
        halfCourtList = new ArrayList<>();
        data.readList(halfCourtList, HalfCourt.class.getClassLoader());
        stadiumId = data.readString();
        mobile = data.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must stay in the same position as its read in readFromParcel, because Parcel
        // values carry no field names. For example, swapping heat and enterTimes on one side only
        // would swap their values.
        dest.writeString(_id);
        dest.writeString(stadiumName);
        dest.writeString(name);
        // A null location is written as two zeros, so it reads back as [0.0, 0.0] rather than
        // null.
        if (location!=null) {
            dest.writeDoubleArray(location);
        } else {
            dest.writeDoubleArray(new double[2]);
        }
        dest.writeInt(distance);
        dest.writeInt(sort);
        dest.writeString(image);
        dest.writeString(coverImage);
        dest.writeString(sign);
        dest.writeString(signUrl);
        dest.writeString(detailUrl);
        dest.writeString(address);
        dest.writeInt(heat);
        dest.writeInt(enterTimes);
        dest.writeDouble(lastEnter);
        dest.writeInt(playCount);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        // Null lists are written as empty lists, so readFromParcel always has a list to read.
        if (cameras!=null) {
            dest.writeList(cameras);
        } else {
            dest.writeList(new ArrayList<>());
        }
        dest.writeString(cgCode);
        dest.writeString(introduction);
        dest.writeString(businessHour);
        if (showImages!=null) {
            dest.writeList(showImages);
        } else {
            dest.writeList(new ArrayList<>());
        }
        // halfCourtList is written after showImages and before stadiumId, matching the read order.
        if (halfCourtList!=null) {
            dest.writeList(halfCourtList);
        } else {
            dest.writeList(new ArrayList<>());
        }
        dest.writeString(stadiumId);
        // mobile is the last value written; a new field must be added at the same position on both
        // sides.
        dest.writeString(mobile);
    }

    /**
     * 经度
     */
    public double longitude;

    /**
     * 纬度
     */
    public double latitude;


    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public double[] getLocation() {
        return location;
    }

    public int getDistance() {
        return distance;
    }

    public String getImage() {
        return image;
    }

    public String getSign() {
        return sign;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getHeat() {
        return heat;
    }

    public int getEnterTimes() {
        return enterTimes;
    }

    public double getLastEnter() {
        return lastEnter;
    }

    public String getAddress() {
        return address;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean getHasVideo() {
        // Any nonzero value counts as true, so 2 or -1 reads as having video just like 1.
        return hasVideo != 0;
    }

    public String getLastVideoTime() {
        return lastVideoTime;
    }


    public String getIntroduction() {
        return introduction;
    }

    public String getBusinessHour() {
        return businessHour;
    }

    public ArrayList<String> getShowImages() {
        return showImages;
    }

    /**
     * Returns the stored list itself, so changes made by callers alter this object.
     */
    public List<HalfCourt> getHalfCourtList() {
        return halfCourtList;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public List<HalfCourtCamear> getCameras() {
        return cameras;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getCgCode() {
        return cgCode;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getSort() {
        return sort;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPositionImage() {
        return positionImage;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    /**
     * Stores the caller's array itself, so later changes to it show here and are what
     * writeToParcel sends.
     */
    public void setLocation(double[] location) {
        this.location = location;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setEnterTimes(int enterTimes) {
        this.enterTimes = enterTimes;
    }

    public void setLastEnter(double lastEnter) {
        this.lastEnter = lastEnter;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Takes the raw integer; getHasVideo only tests it against zero.
     */
    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setLastVideoTime(String lastVideoTime) {
        this.lastVideoTime = lastVideoTime;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setBusinessHour(String businessHour) {
        this.businessHour = businessHour;
    }

    public void setShowImages(ArrayList<String> showImages) {
        this.showImages = showImages;
    }

    public void setHalfCourtList(List<HalfCourt> halfCourtList) {
        this.halfCourtList = halfCourtList;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    public void setCameras(List<HalfCourtCamear> cameras) {
        this.cameras = cameras;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setCgCode(String cgCode) {
        this.cgCode = cgCode;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setPositionImage(String positionImage) {
        this.positionImage = positionImage;
    }

    public String get_id() {
        return _id;
    }

    @Override
    public String toString() {
        // Prints location with Arrays.toString, which gives "null" for a null array. Leaves out
        // the lists, cgCode, introduction, businessHour, stadiumId, mobile and positionImage.
        return "Stadium{" +
                "_id='" + _id + '\'' +
                ", id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", stadiumName='" + stadiumName + '\'' +
                ", name='" + name + '\'' +
                ", location=" + Arrays.toString(location) +
                ", distance=" + distance +
                ", sort=" + sort +
                ", image='" + image + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", sign='" + sign + '\'' +
                ", signUrl='" + signUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", address='" + address + '\'' +
                ", heat=" + heat +
                ", enterTimes=" + enterTimes +
                ", lastEnter=" + lastEnter +
                ", open=" + open +
                ", playCount=" + playCount +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", hasVideo=" + hasVideo +
                ", lastVideoTime='" + lastVideoTime + '\'' +
                '}';
    }
}
