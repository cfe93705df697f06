/*
 * Describes one camera angle of a multi-angle group: its identifiers, the segment URLs to fetch,
 * the download tasks, the segments already finished, and where the merged file goes. Local paths
 * are built from a shared directory prefix, the group key and the camera code, so both keys must
 * be set before any path method is called. Progress compares the finished list with the task list.
 * getAngleState checks the merged file on disk and writes the result into downState.
 */
package com.jaltetra.videoedit.modle;

import app.base.EditConstants;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoreMultipleBean {

    public String cgCode;//球馆id
    public String cameraCode;//视角id
    public String displayName;//视角名称

    public String halfCourt;//是否为半区
    public String videoPath;//机位视频的URL

    /**
     * Created lazily by getDownSucessTS, so callers that go through the getter never see null.
     */
    public List<String> downSucessTS;//已经下载好的
    public String groupKey;//多视角合并的名称

    public List<String> tsList;//ts 下载地址

    public String source;//更多机位源文件名称
    public List<BaseDownloadTask> tasks;//ts 下载任务
    public boolean primaryAngle;
    public long startTime;
    /**
     * setDownState, setAngleState and getAngleState all overwrite this same field.
     */
    public int downState = EditConstants.stateIdle;

    /**
     * Builds prefix + groupKey + separator + cameraCode + separator and creates the directories on
     * every call, ignoring whether mkdirs succeeds. Example: group g1 and camera c2 give
     * <prefix>g1/c2/. The prefix is joined without a separator of its own.
     */
    public String getTsDownDir()
    {
        String dirPath = EditConstants.moreAngleDir+getGroupKey()+ File.separator+getCameraCode()+File.separator;
        File file = new File(dirPath);
        file.mkdirs();
        return dirPath;
    }

    /**
     * Requires tasks to be set first. Returns true once the finished count equals the task count,
     * which also holds for zero tasks with nothing finished.
     */
    public boolean downSucess(){
        return getDownSucessTS().size()==getTasks().size();
    }

    /**
     * Uses the same directory as getTsDownDir but does not create it. The file is named after the
     * camera code, for example <prefix>g1/c2/c2.mp4.
     */
    public String getSynthetizeVideoPath()
    {
        return EditConstants.moreAngleDir+getGroupKey()+ File.separator+getCameraCode()+File.separator+getCameraCode()+".mp4";
    }

    /**
     * Sits beside the merged file with a _temp suffix, for example <prefix>g1/c2/c2_temp.mp4.
     */
    public String getSynthetizeVideoPathTemp()
    {
        return EditConstants.moreAngleDir+getGroupKey()+ File.separator+getCameraCode()+File.separator+getCameraCode()+"_temp.mp4";
    }


    public int getCurrentDownProgress()
    {
        // Float division avoids integer truncation before scaling. Example: 3 of 4 finished gives
        // 0.75 * 100 = 75, and 1 of 3 gives 33 after the cast. With no tasks and nothing finished,
        // 0/0 is NaN and the cast yields 0.
        float sucess = getDownSucessTS().size();
        float total = getTasks().size();
        return (int) (sucess/total*100);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }
    /** Stores the state of the angle, the value getAngleState keeps in downState. */
    public void setAngleState(int angleState) {
        this.downState = angleState;
    }

    public List<BaseDownloadTask> getTasks() {
        return tasks;
    }


    public void setTasks(List<BaseDownloadTask> tasks) {
        this.tasks = tasks;
    }

    public boolean isPrimaryAngle() {
        return primaryAngle;
    }

    public void setPrimaryAngle(boolean primaryAngle) {
        this.primaryAngle = primaryAngle;
    }

    public String getCgCode() {
        return cgCode;
    }

    public void setCgCode(String cgCode) {
        this.cgCode = cgCode;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHalfCourt() {
        return halfCourt;
    }

    public void setHalfCourt(String halfCourt) {
        this.halfCourt = halfCourt;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * The first call installs an empty ArrayList, so downSucess and getCurrentDownProgress can
     * count finished segments without a null check.
     */
    public List<String> getDownSucessTS() {

        if(downSucessTS==null){
            downSucessTS = new ArrayList<>();
        }
        return downSucessTS;
    }

    public void setDownSucessTS(List<String> downSucessTS) {
        this.downSucessTS = downSucessTS;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public List<String> getTsList() {
        return tsList;
    }

    public void setTsList(List<String> tsList) {
        this.tsList = tsList;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Appends a fixed query suffix to the first segment URL. Returns an empty string when the list
     * is null or empty.
     */
    public String getAngleThumb() {
        if (tsList != null && !tsList.isEmpty()) {
            return tsList.get(0) + "?vframe/jpg/offset/0.2";
        } else {
            return "";
        }
    }


    public int getAngleState() {
        // A primary angle returns stateError at once, without looking at the disk or changing
        // downState.
        if (isPrimaryAngle()) {
            return EditConstants.stateError;
        }
        String path = getSynthetizeVideoPath();
        File file = new File(path);
        // For any other angle, the merged file decides the state: present gives stateError and
        // absent gives stateIdle. The result is then stored in downState.
        int state = file.exists() ? EditConstants.stateError : EditConstants.stateIdle;
        setDownState(state);
        return state;
    }
}
