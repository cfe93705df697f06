/*
 * One ad record used for every ad slot, whose media URL depends on isVideo. Media files are
 * fetched lazily: checkIsDown starts a FileDownloader job into the path DownloadUtils gives for
 * the URL's file name, while getPath and isCanPlay report only files already on disk.
 * startPageAdShow checks the display window against the current time.
 */
package com.zallenia.reee.model;

import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.zallenia.reee.application.MyApplication;

import java.io.File;
import java.io.Serializable;

import app.download.DownloadUtils;

/**
 * 广告模型：启动页、插屏、角标、详情页和片尾（贴片）广告共用
 */
public class Ad implements Serializable {

    public String _id;
    public String image;//广告图片
    public String video;//视频广告地址
    public String link;//点击跳转链接
    public int isVideo;//0 图片 1 视频
    public int stayTime = 1800;//图片广告停留时间(毫秒)
    public long startTime;//开始展示时间(毫秒)
    public long endTime;//结束展示时间(毫秒)，0 表示不限
    public int position;//角标位置
    /**
     * 片尾广告的文字位置、字号和颜色
     */
    public AdCoordinatePosition name;
    public AdCoordinatePosition time;
    public float size;
    public String color;
    public boolean isTrailerAd;

    /**
     * Fills the trailer ad fields only; isVideo stays as it was, 0 by default, so getUrl and the
     * download methods then use image.
     */
    public void setTrailerAd(String _id, String image, AdCoordinatePosition name, AdCoordinatePosition time,
                             float size, String color, boolean isTrailerAd) {
        this._id = _id;
        this.image = image;
        this.name = name;
        this.time = time;
        this.size = size;
        this.color = color;
        this.isTrailerAd = isTrailerAd;
    }

    /**
     * 视频广告取视频地址，其余取图片地址
     */
    public String getUrl() {
        // Any isVideo other than 0 is treated as a video.
        return isVideo == 0 ? image : video;
    }

    public String getFileName() {
        return DownloadUtils.getFileNameFromUrl(getUrl());
    }

    /**
     * 已下载则返回 true；未下载则开始下载到 .ad 目录并返回 false
     */
    public boolean checkIsDown() {
        String path = DownloadUtils.getAdFilePath(getFileName());
        // An empty file name or no ad path ends the check without a download.
        if (TextUtils.isEmpty(getFileName()) || path == null) {
            return false;
        }
        if (new File(path).exists()) {
            return true;
        }
        // Sets up the downloader before each new download, then writes the file to the same path
        // that getPath later looks for.
        FileDownloader.setup(MyApplication.getAppContext());
        FileDownloader.getImpl().create(getUrl()).setPath(path).start();
        return false;
    }

    /**
     * 本地已下载的广告文件路径，未下载时为 null
     */
    public String getPath() {
        String path = DownloadUtils.getAdFilePath(getFileName());
        // Same checks as checkIsDown, but this method never starts a download.
        if (TextUtils.isEmpty(getFileName()) || path == null || !new File(path).exists()) {
            return null;
        }
        return path;
    }

    /**
     * 广告文件已下载到本地才能播放
     */
    public boolean isCanPlay() {
        return getPath() != null;
    }

    /**
     * 当前时间在展示时间内
     */
    public boolean startPageAdShow() {
        long now = System.currentTimeMillis();
        // Both ends are inclusive. With startTime 1000 and now 5000, endTime 0 or 6000 gives true,
        // and endTime 3000 gives false.
        return startTime <= now && (endTime == 0 || now <= endTime);
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public int getStayTime() {
        return stayTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getPosition() {
        return position;
    }

    public AdCoordinatePosition getName() {
        return name;
    }

    public AdCoordinatePosition getTime() {
        return time;
    }

    public float getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }
}
