/*
 * Serializable record of a saved editing project: its chunk records, media files, transitions,
 * audio settings, cover, timestamps and metadata. The project folder is dbPath plus "/" plus id,
 * and the constructor creates that folder so ChunkPo.mapToPo can place video paths inside it. The
 * chunks, mediaFiles and srcDestFileMap getters create an empty container on first use.
 * srcDestFileMap and temp are transient, so after deserialization they start as null and false.
 */
package cn.jaltetra.ae.model.po;

import cn.jaltetra.ae.model.Transition;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ProjectPo implements Serializable{
	public static final long serialVersionUID = 6314386009655635475L;
	public ArrayList<ChunkPo> chunks;
	public Set<String> mediaFiles;
	public ArrayList<Transition> transitions;
	public ChunkPo tempChunk;
	public String audioPath;
	public Date createTime;
	public Date updateTime;
	public int coverHeight=0;
	public String dbPath;
	public String id;
	public float totalduration;
	public float sdkVersion;
	/**
	 * Not written to the stream, so a deserialized project always reads false here until setTemp
	 * is called.
	 */
	public transient boolean temp;
	public String coverImagePath;
	public HashMap<String, Serializable> metaDate;
	/**
	 * Maps each original source path to its destination under the project folder and is filled by
	 * ChunkPo.mapToPo; it is rebuilt empty after loading.
	 */
	public transient HashMap<String, String> srcDestFileMap ;
	/**
	 * New projects start at 1.0; on deserialization the value comes from the stream instead, and a
	 * stream without this field leaves 0.
	 */
	public float bgmVolume=1.0f;
	public float videoVolume=1.0f;
	public String audioName;
	public String audioAuthor;
	
	/**
	 * Calls mkdir whenever the project path is not an existing directory. mkdir creates only the
	 * final folder, so dbPath must already exist for the project folder to be created.
	 */
	public ProjectPo(String dbPath,String pName){
		this.dbPath=dbPath;
		this.id=pName;
		File absulotePath = new File(getProjectPath());
		if(!absulotePath.isDirectory() || !absulotePath.exists()){
			absulotePath.mkdir();
		}
	}
	
	public String getAudioAuthor() {
		return audioAuthor;
	}

	public String getAudioName() {
		return audioName;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public float getBgmVolume() {
		return bgmVolume;
	}
	
	/**
	 * Creates and keeps an empty list when unset, so callers can add to the returned list directly
	 * and the additions are saved with the project.
	 */
	public ArrayList<ChunkPo> getChunks() {
		if(chunks==null){
			chunks=new ArrayList<ChunkPo>();
		}
		return chunks;
	}
	

	public int getCoverHeight() {
		return coverHeight;
	}

	public String getCoverImagePath() {
		return coverImagePath;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getDbPath() {
		return dbPath;
	}


	public String getId() {
		return id;
	}

	public Set<String> getMediaFiles() {
		if(mediaFiles==null){
			mediaFiles=new HashSet<String>();
		}
		return mediaFiles;
	}

	/**
	 * May return null, since nothing here creates a map when the field is unset.
	 */
	public HashMap<String, Serializable> getMetaDate() {
		return metaDate;
	}

	
	/**
	 * Derived on every call. Changing dbPath or id moves the path but leaves paths already stored
	 * in chunks and in the file map pointing at the old folder. Example: dbPath "/db" and id "p1"
	 * give "/db/p1".
	 */
	public String getProjectPath() {
		return dbPath+"/"+id;
	}

	public float getSdkVersion() {
		return sdkVersion;
	}

	public HashMap<String, String> getSrcDestFileMap() {
		if(srcDestFileMap==null){
			srcDestFileMap=new HashMap<String, String>();
		}
		return srcDestFileMap;
	}

	public ChunkPo getTempChunk() {
		return tempChunk;
	}

	
	public float getTotalduration() {
		return totalduration;
	}

	/**
	 * Unlike getChunks and getMediaFiles, this can return null, because no list is created here.
	 */
	public ArrayList<Transition> getTransitions() {
		return transitions;
	}
	public Date getUpdateTime() {
		return updateTime;
	}

	public float getVideoVolume() {
		return videoVolume;
	}

	public boolean isTemp() {
		return temp;
	}


	public void setAudioAuthor(String audioAuthor) {
		this.audioAuthor = audioAuthor;
	}

	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setBgmVolume(float bgmVolume) {
		this.bgmVolume = bgmVolume;
	}
	public void setChunks(ArrayList<ChunkPo> chunks) {
		this.chunks = chunks;
	}

	public void setCoverHeight(int coverHeight) {
		this.coverHeight = coverHeight;
	}

	public void setCoverImagePath(String coverImagePath) {
		this.coverImagePath = coverImagePath;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDbPath(String dbPath) {
		this.dbPath = dbPath;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMediaFiles(Set<String> mediaFiles) {
		this.mediaFiles = mediaFiles;
	}

	public void setMetaDate(HashMap<String, Serializable> metaDate) {
		this.metaDate = metaDate;
	}

	/**
	 * Writes id, the same field setId writes, so it also changes getProjectPath.
	 */
	public void setName(String id) {
		this.id = id;
	}

	public void setSdkVersion(float sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setSrcDestFileMap(HashMap<String, String> srcDestFileMap) {
		this.srcDestFileMap = srcDestFileMap;
	}

	public void setTemp(boolean temp) {
		this.temp = temp;
	}

	public void setTempChunk(ChunkPo tempChunk) {
		this.tempChunk = tempChunk;
	}

	public void setTotalduration(float totalduration) {
		this.totalduration = totalduration;
	}

	public void setTransitions(ArrayList<Transition> transitions) {
		this.transitions = transitions;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setVideoVolume(float videoVolume) {
		this.videoVolume = videoVolume;
	}

	/**
	 * Gives a longer dump than toString, including the chunk list, media files, transitions and
	 * metadata.
	 */
	public String simpleString() {
		return "ProjectPo [sdkVersion=" + sdkVersion + ", dbPath=" + dbPath
				+ ", id=" + id + ", totalDuration:" + totalduration + ", chunks="
				+ chunks + ", mediaFiles=" + mediaFiles + ", transitions="
				+ transitions  + ", audioPath=" + audioPath + ", createTime="
				+ createTime + ", updateTime=" + updateTime + ", coverHeight="
				+ coverHeight + ", coverImagePath=" + coverImagePath
				+ ", metaDate=" + metaDate + "]";
	}

	@Override
	public String toString() {
		return "ProjectPo [id=" + id + ", totalDuration:" + totalduration + ""
				+ ", coverImagePath=" + coverImagePath + "]";
	}

}
