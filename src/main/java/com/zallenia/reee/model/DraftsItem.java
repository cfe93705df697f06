/*
 * Wraps one draft that comes from either an old ProjectPo or a newer DraftProject, and answers
 * cover, duration, source and update time from whichever one is present.
 */
package com.zallenia.reee.model;

import android.text.TextUtils;

import cn.jaltetra.ae.model.po.ProjectPo;

import com.zallenia.reee.application.MyApplication;

import app.timeline.model.Chunk;
import app.db.DraftProject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class DraftsItem implements Serializable{
	public boolean isChoosed;//是否被选中
	public ProjectPo projectPo;//老项目
	public DraftProject avProjectDB;//新项目
	/**
	 * Each constructor sets only one of the two projects and leaves the other null.
	 */
	public DraftsItem(ProjectPo projectPo){
		this.projectPo = projectPo;
	}
	public DraftsItem(DraftProject avProjectDB){
		this.avProjectDB = avProjectDB;
	}
	public DraftProject getAvProjectDB() {
		return avProjectDB;
	}
	
	/**
	 * The newer branch restores the whole project and takes the file path of its first chunk, so
	 * the restored project must have at least one chunk.
	 */
	public String getCoverPath(){
		if(isOldVersion()){
			return projectPo.getCoverImagePath();
		}else{
			Chunk chunk = (Chunk) avProjectDB.restoreProject(MyApplication.getAppContext()).getChunks().get(0);
			String firstFramePath = chunk.getFilePath();
			return firstFramePath;
		}
	}
	
	/**
	 * For old projects the value is cast to long and then multiplied by 1000, e.g. 12 gives 12000;
	 * newer projects return the restored project's duration as it is.
	 */
	public long getProjectDuration(){
		if(isOldVersion()){
			return (long) projectPo.getTotalduration()*(long)1000;
		}else{
			return avProjectDB.restoreProject(MyApplication.getAppContext()).getProjectDuration();
		}
	}
	
	public ProjectPo getProjectPo() {
		return projectPo;
	}
	
	/**
	 * Defaults to "本地". Only old projects whose metadata holds a "videoInfor" map with a non-empty
	 * "source" entry override it, so newer drafts always get the default.
	 */
	public String getProjectSource(){
		String source = "本地";
		if(isOldVersion()&&projectPo.getMetaDate()!=null){
			HashMap<String, String> m = (HashMap<String, String>) projectPo.getMetaDate().get("videoInfor");
			if(m!=null){
				String from = m.get("source");
				if(!TextUtils.isEmpty(from)){
					source = from;
				}
			}
		}
		return source;
	}
	
	/**
	 * Formats to the minute with no seconds, and builds a new formatter on each call.
	 */
	public String getUpdateTime(){
		String updateTime = "";
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if(isOldVersion()){
			updateTime = sf.format(projectPo.getUpdateTime());
		}else {
			updateTime = sf.format(avProjectDB.getSaveTime());
		}
		return updateTime;
	}
	
	public boolean isChoosed() {
		return isChoosed;
	}
	/**
	 * A non-null projectPo decides the branch, so if both projects are set through the setters,
	 * the old one wins.
	 */
	public boolean isOldVersion(){
		if(projectPo!=null){
			return true;
		}else{
			return false;
		}
	}
	public void setAvProjectDB(DraftProject avProjectDB) {
		this.avProjectDB = avProjectDB;
	}
	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}
	public void setProjectPo(ProjectPo projectPo) {
		this.projectPo = projectPo;
	}
	
	
	
	
}
