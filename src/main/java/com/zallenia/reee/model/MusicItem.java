package com.zallenia.reee.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 音乐Item模型
 * 
 *
 */
@SuppressWarnings("serial")
public class MusicItem implements Serializable {

	/** 音乐Item ID */
	public String _id;
	/** 歌曲名称 */
	public String name;
	/** 时长 */
	public long duration;
	/** 风格 */
	public String sort;
	/** 歌曲路径 */
	public String path;
	/** 演唱者 */
	public String author;
	/** 下载状态 */
	public MusicStatues statues = MusicStatues.Not_Download;
	/** 对应播放歌曲的position在列表中的位置 */
	public int positionInList = -100;
	/** 当前歌曲播放的进度 */
	public int currentPosition;
	/** 下载进度 */
	public int progress;
	/** 本地路径 */
	public String localPath;
	/** 标题 */
	public String title;
	/** 图片 */
	public String image;

	/**
	 * @return the _id
	 */
	public String get_id() {
		return _id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the duration
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * 风格
	 */
	public String getSort() {
		return sort;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @return 演唱者
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @return the statues
	 */
	public MusicStatues getStatues() {
		return statues;
	}

	/**
	 * @return the positionInList
	 */
	public int getPositionInList() {
		return positionInList;
	}

	/**
	 * @return the currentPosition
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * @return the progress
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * @param progress
	 *            the progress to set
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * @return the localPath
	 */
	public String getLocalPath() {
		return localPath;
	}

	/**
	 * @param localPath
	 *            the localPath to set
	 */
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @param _id
	 *            the _id to set
	 */
	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * @param sort
	 *            the sort to set
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @param author
	 *            the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @param statues
	 *            the statues to set
	 */
	public void setStatues(MusicStatues statues) {
		this.statues = statues;
	}

	/**
	 * @param positionInList
	 *            the positionInList to set
	 */
	public void setPositionInList(int positionInList) {
		this.positionInList = positionInList;
	}

	/**
	 * @param currentPosition
	 *            the currentPosition to set
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param image
	 *            the image to set
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * True when either the local file path or the name is null or "". Having only a remote path
	 * still counts as empty.
	 */
	public boolean isEmpty() {
		if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(name)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Leaves out positionInList, so the output cannot show where the item sits in a list.
	 */
	@Override
	public String toString() {
		return "MusicItem{" +
				"_id='" + _id + '\'' +
				", name='" + name + '\'' +
				", duration=" + duration +
				", sort='" + sort + '\'' +
				", path='" + path + '\'' +
				", author='" + author + '\'' +
				", statues=" + statues +
				", currentPosition=" + currentPosition +
				", progress=" + progress +
				", localPath='" + localPath + '\'' +
				", title='" + title + '\'' +
				", image='" + image + '\'' +
				'}';
	}
}
