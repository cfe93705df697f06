/*
 * Describes one video group in the continue-editing list. It carries the mp4 path, the m3u8 link,
 * the segment URL list and the ids that locate the group, plus list state such as order, selection
 * and whether download has started. Two constructors fill different subsets of fields for the
 * different type values, and the remaining fields are set afterwards through setters or direct
 * field access. It is Serializable, so an instance can be passed or stored as a whole.
 */
package com.zallenia.reee.model;

import java.io.Serializable;
import java.util.ArrayList;

import app.download.DownloadUtils;

/**
 * 继续编辑列表中每组视频的信息
 * 
 */
public class EditM3u8Video implements Serializable{
	/**
	 * Fixed explicitly so that serialized instances still read back after fields change; changing
	 * this value makes previously serialized copies fail to deserialize.
	 */
	public static final long serialVersionUID = -1485301123574023028L;
	public int type;//0 生成的mp4视频 1 m3u8生成的mp4视频传的字段少一点  2 用纯的m3u8传的字段
	public int duration;//视频时长
	public String mp4Path;//保存的mp4路径
	public String m3u8Key;//m3u8链接
	public String source; // 视频来源
	public String data;
	public String halfCourtId;
	public String vgId;
	public String vid;
	public String cameraCode;
	public String cgCode;
	public String image;
	public String  angleName;
	public String matchId;
	public String matchGroupId;
	/**
	 * The constructor and setter store the list reference they are given, so later changes to that
	 * list show up here.
	 */
	public ArrayList<String> totalTsUrl;
	public int processTime;//在列表中的顺序位置
	public int downLoadStart = 0;//下载状态 0 为未下载 ，1为已开始下载
	public int selectStatus;//列表中选中状态 1 选中 0 未选中
	public int locationInAlbumList;
	
	
	public void setSelectStatus(int selectStatus) {
		this.selectStatus = selectStatus;
	}

	/**
	 * m3u8 链接的文件名，即下载后保存的文件名
	 */
	public String getM3u8FileName() {
		// Recomputed from m3u8Key on each call rather than stored, so changing m3u8Key also
		// changes the returned name.
		return DownloadUtils.getFileNameFromUrl(m3u8Key);
	}

	public int getLocationInAlbumList() {
		return locationInAlbumList;
	}

	public void setLocationInAlbumList(int locationInAlbumList) {
		this.locationInAlbumList = locationInAlbumList;
	}

	public int getDownLoadStart() {
		return downLoadStart;
	}

	public void setDownLoadStart(int downLoadStart) {
		this.downLoadStart = downLoadStart;
	}

	/**
	 * Leaves every field at its Java default (null or 0), so callers must fill in the fields
	 * afterwards.
	 */
	public EditM3u8Video(){
		
	}
	
	/**
	 * Fills the group variant: it sets data, halfCourtId and cgCode but not matchId or
	 * matchGroupId, and takes type as the last argument. Neither constructor sets duration,
	 * processTime, selectStatus or locationInAlbumList.
	 */
	public EditM3u8Video(String mp4Path, String m3u8Key, String data,
			String source, String halfCourtId, String vgId, String vid,
			String cameraCode, String cgCode, String image, String angleName,
			ArrayList<String> totalTsUrl, int type) {
		super();
		this.mp4Path = mp4Path;
		this.m3u8Key = m3u8Key;
		this.data = data;
		this.source = source;
		this.halfCourtId = halfCourtId;
		this.vgId = vgId;
		this.vid = vid;
		this.cameraCode = cameraCode;
		this.cgCode = cgCode;
		this.image = image;
		this.angleName = angleName;
		this.totalTsUrl = totalTsUrl;
		this.type = type;
	}
	/**
	 * Fills the match variant: it sets matchGroupId and matchId but not data, halfCourtId or
	 * cgCode, and takes type in the sixth position. The two constructors take mostly Strings in
	 * different orders, so their arguments cannot be swapped between them.
	 */
	public EditM3u8Video(String mp4Path, String m3u8Key, String source,
			String vgId, String vid, int type,
			ArrayList<String> totalTsUrl,String cameraCode,String matchGroupId, String matchId,String image,String  angleName) {
		super();
		this.mp4Path = mp4Path;
		this.m3u8Key = m3u8Key;
		this.source = source;
		this.vgId = vgId;
		this.vid = vid;
		this.type = type;
		this.totalTsUrl = totalTsUrl;
		this.cameraCode = cameraCode;
		this.matchGroupId = matchGroupId;
		this.matchId = matchId;
		this.image = image;
		this.angleName = angleName;
	}
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<String> getTotalTsUrl() {
		return totalTsUrl;
	}

	public void setTotalTsUrl(ArrayList<String> totalTsUrl) {
		this.totalTsUrl = totalTsUrl;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public String getMatchGroupId() {
		return matchGroupId;
	}

	public void setMatchGroupId(String matchGroupId) {
		this.matchGroupId = matchGroupId;
	}

	public String getAngleName() {
		return angleName;
	}

	public void setAngleName(String angleName) {
		this.angleName = angleName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	
	public String getHalfCourtId() {
		return halfCourtId;
	}
	public void setHalfCourtId(String halfCourtId) {
		this.halfCourtId = halfCourtId;
	}
	public String getVgId() {
		return vgId;
	}
	public void setVgId(String vgId) {
		this.vgId = vgId;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getCameraCode() {
		return cameraCode;
	}
	public void setCameraCode(String cameraCode) {
		this.cameraCode = cameraCode;
	}
	public String getCgCode() {
		return cgCode;
	}
	public void setCgCode(String cgCode) {
		this.cgCode = cgCode;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public String getMp4Path() {
		return mp4Path;
	}
	public void setMp4Path(String mp4Path) {
		this.mp4Path = mp4Path;
	}
	public String getM3u8Key() {
		return m3u8Key;
	}
	public void setM3u8Key(String m3u8Key) {
		this.m3u8Key = m3u8Key;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public int getProcessTime() {
		return processTime;
	}

	public void setProcessTime(int processTime) {
		this.processTime = processTime;
	}
	 
	
}
