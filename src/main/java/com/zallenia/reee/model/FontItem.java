/*
 * Describes one downloadable font: its id, name, path, preview image, sort key, download progress
 * and local path. It also holds a download status that starts as not downloaded.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

public class FontItem implements  Serializable{
	public String _id;
	public String name;
	public String path;
	public String image;
	/**
	 * Reuses the MusicStatues enum for the font's state and starts at Not_Download until a caller
	 * changes it.
	 */
	public MusicStatues statues = MusicStatues.Not_Download;
	public String sort;
	public int currentPosition;
	/**
	 * Stored as given with no range enforced, so any int is accepted.
	 */
	public int progress;
	public String localPath;
	
	
	
	
	
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public int getCurrentPosition() {
		return currentPosition;
	}
	public void setCurrentPosition(int currentPostion) {
		this.currentPosition = currentPostion;
	}
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public MusicStatues getStatues() {
		return statues;
	}
	public void setStatues(MusicStatues statues) {
		this.statues = statues;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}

	
	
	/**
	 * Prints every field, quoting the string fields and printing statues, currentPosition and
	 * progress without quotes.
	 */
	@Override
	public String toString() {
		return "FontItem{_id='" + _id + "', name='" + name + "', path='" + path
				+ "', image='" + image + "', statues=" + statues + ", sort='"
				+ sort + "', currentPosition=" + currentPosition + ", progress=" + progress
				+ ", localPath='" + localPath + "'}";
	}
	
	
	
	
}
