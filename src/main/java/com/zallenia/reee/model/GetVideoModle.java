/*
 * Describes one video clip assembled from transport-stream segment files: its time range, court
 * and display names, segment and cover paths, the path of the composed output and its trim points.
 * Each instance gets a random key that names its output files. The output path is either set
 * directly or derived next to the first segment, and setComposeSucess relies on that path to find
 * and delete a temporary directory. Trim points are kept both as milliseconds and as fractions of
 * duration, and setDuration and the two cut-time setters keep each pair in step.
 */
package com.zallenia.reee.model;

import android.text.TextUtils;

import com.zallenia.reee.application.MyApplication;

import app.base.EditConstants;
import app.media.video.AnalyticsHelper;
import app.util.ApkUtils;
import app.util.TranscodeUploader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class GetVideoModle implements Serializable{

    public String currentCaCode ; //当前的CA code
    public long startTime;
    public long endTime;
    public boolean isComposeSucess;
    public long duration = 0;
    public String halfcourt_name;
    public String display_name;
    public String composeVideoPath;
    public String halfCourtId;
    public String cgCode;
    public String matchId;
    public String day;

    public boolean primaryAngle;
    /**
     * 默认设置开始跟结束比例
     */
    public long cutStartTime = -1;
    /**
     * Both cut times stay -1 until setDuration or a cut-time setter assigns them.
     */
    public long cutEndTime = -1;
    /**
     * Fractions of duration; with a duration of 9000 the defaults yield cut times of 2970 and
     * 5940.
     */
    public float cutStartPercent = 0.33f ;
    public float cutEndPercent = 0.66f ;

    public String key;

    /**
     * Left null until getTsFiles or setTsFiles creates it.
     */
    public ArrayList<String> tsFiles;

    public ArrayList<String> tsCoverFiles;

    public String composeVideoPrivatePath;

    public String composeAllKeyVideoPath;

    public boolean isMatchVideo = false ;

    public GetVideoModle() {
        // A random UUID with its dashes stripped, leaving 32 hexadecimal characters.
        this.key = UUID.randomUUID().toString().replace("-","");
    }

    public String getCgCode() {
        return cgCode;
    }

    public String getComposeAllKeyVideoPath() {
        // Recomputed on every call from the transcode directory and the key, overwriting any
        // earlier value.
        composeAllKeyVideoPath = EditConstants.ctsTranscodeDir + getKey()  +".mp4";
        return composeAllKeyVideoPath;
    }

    public String getComposeVideoPath() {
        if(!TextUtils.isEmpty(composeVideoPath)){
            return  composeVideoPath ;
        }
        // Requires at least one segment path. For a first segment "/x/y/seg0.ts" the result is
        // "/x/y/" plus the key plus ".mp4", and it is cached for later calls.
        String tsFirstPath = getTsFiles().get(0);
        composeVideoPath = tsFirstPath.substring(0,tsFirstPath.lastIndexOf("/")+1) +
                getKey()+".mp4";
        return composeVideoPath;
    }

    @Deprecated
    public String getComposeVideoPrivatePath() {
        return composeVideoPrivatePath;
    }

    public String getCurrentCaCode() {
        return currentCaCode;
    }

    public float getCutEndPercent() {
        return cutEndPercent;
    }

    public long getCutEndTime() {
        return cutEndTime;
    }

    public float getCutStartPercent() {
        return cutStartPercent;
    }

    public long getCutStartTime() {
        return cutStartTime;
    }

    public String getDay() {
        return day;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getHalfCourtId() {
        return halfCourtId;
    }

    public String getHalfcourt_name() {
        return halfcourt_name;
    }

    public String getKey() {
        return key;
    }

    public String getMatchId() {
        return matchId;
    }

    public ArrayList<String> getPlayPaths() {
        ArrayList<String> playPathList = new ArrayList<>();
        // A composed clip plays as the single composed file, read from the field, so that field
        // must already be set; otherwise every segment path is returned in order.
        if(isComposeSucess()){
            playPathList.add(composeVideoPath);
        } else {
            playPathList.addAll(tsFiles);
        }
        return playPathList;
    }

    public long getStartTime() {
        return startTime;
    }

    public ArrayList<String> getTsCoverFiles() {
        // Created lazily so callers always get a non-null list they can add to.
        if(tsCoverFiles==null){
            tsCoverFiles =  new ArrayList<>();
        }
        return tsCoverFiles;
    }

    public ArrayList<String> getTsFiles() {
        if(tsFiles==null){
            tsFiles =  new ArrayList<>();
        }
        return tsFiles;
    }

    public boolean isComposeSucess() {
        return isComposeSucess;
    }

    public boolean isMatchVideo() {
        return isMatchVideo;
    }

    public boolean isPrimaryAngle() {
        return primaryAngle;
    }

    public void setCgCode(String cgCode) {
        this.cgCode = cgCode;
    }

    /**
     * Needs composeVideoPath to be set, and deletes whatever flag value is passed. For a composed
     * path "/a/b/out.mp4" the root is "/a/b", its last part is "b", and "/a/b/b.temp" is deleted.
     */
    public void setComposeSucess(boolean composeSucess) {
        isComposeSucess = composeSucess;
        //合成后删除 .temp 缓存文件
        String tempRootDir = composeVideoPath.substring(0,composeVideoPath.lastIndexOf("/"));
        String lastLeve = tempRootDir.split("/")[tempRootDir.split("/").length -1];
        String tempTsDir = tempRootDir + File.separator + lastLeve +".temp";
        TranscodeUploader.logInfo("GetVideoModle","Get Sucess Remove Temp File！" + tempTsDir);
        ApkUtils.deleteDir(tempTsDir);
    }

    public void setComposeVideoPath(String composeVideoPath) {
        this.composeVideoPath = composeVideoPath;
    }

    public void setCurrentCaCode(String currentCaCode) {
        this.currentCaCode = currentCaCode;
    }

    public void setCutEndPercent(float cutEndPercent) {
        this.cutEndPercent = cutEndPercent;
    }

    public void setCutEndTime(long cutEndTime) {
        this.cutEndTime = cutEndTime;
        // Keeps the fraction in step with the new time; for example, 6000 out of a duration of
        // 9000 gives about 0.667.
        setCutEndPercent((float) cutEndTime /duration );
    }

    public void setCutStartPercent(float cutStartPercent) {
        this.cutStartPercent = cutStartPercent;
    }

    public void setCutStartTime(long cutStartTime) {
        this.cutStartTime = cutStartTime;
        setCutStartPercent((float) cutStartTime /duration );
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    /**
     * The fractions are kept and the millisecond cut times are rescaled, so a trim chosen on one
     * duration carries over proportionally to a new one.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        //更新去除TIme
        cutStartTime = Math.round(cutStartPercent * duration);
        cutEndTime = Math.round(cutEndPercent * duration);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHalfCourtId(String halfCourtId) {
        this.halfCourtId = halfCourtId;
    }

    public void setHalfcourt_name(String halfcourt_name) {
        this.halfcourt_name = halfcourt_name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchVideo(boolean matchVideo) {
        isMatchVideo = matchVideo;
    }

    public void setPrimaryAngle(boolean primaryAngle) {
        this.primaryAngle = primaryAngle;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTsCoverFiles(ArrayList<String> tsCoverFiles) {
        if(tsCoverFiles==null||tsCoverFiles.isEmpty()){
            // Null or empty input leaves the current list alone.
            return;
        }
        getTsCoverFiles();
        // Adopts the caller's list object itself, so later changes by the caller show up here.
        this.tsCoverFiles = tsCoverFiles;
    }

    public void setTsFiles(ArrayList<String> tsFiles) {
        if(tsFiles==null||tsFiles.isEmpty()){
            return;
        }
        getTsFiles();
        // Appends rather than replaces, so repeated calls accumulate segment paths; null or empty
        // input is ignored.
        this.tsFiles.addAll(tsFiles);
    }

    /**
     * Copies the composed file, keeping its file name, into the directory AnalyticsHelper returns
     * for the project. It creates that directory first and records the copy's path in
     * composeVideoPrivatePath.
     */
    @Deprecated
    public void copyVideoToEditProject(String projectId){
        String nameFile = getComposeVideoPath().substring(getComposeVideoPath().lastIndexOf("/")+1);
        //先复制到项目中进行保存
        composeVideoPrivatePath = AnalyticsHelper.getProjectDir(projectId) + nameFile ;
        //创建路径目录
        AnalyticsHelper.createDir(composeVideoPrivatePath.substring(0
                ,composeVideoPrivatePath.lastIndexOf("/")+1));
        AnalyticsHelper.copyFile(MyApplication.getAppContext()
                ,getComposeVideoPath() ,composeVideoPrivatePath
                ,null);
    }
}
