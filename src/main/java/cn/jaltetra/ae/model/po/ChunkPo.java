/*
 * Holds one edited clip segment as a serializable record for saving a project, and builds it from
 * a live Chunk through mapToPo. mapToPo copies the segment's range, filter, text, zoom and
 * slow-motion settings. It then rewrites the video path to a place inside the owning ProjectPo's
 * folder and records that choice in the project's source-to-destination map, so later chunks from
 * the same source reuse it. The other members are plain accessors over public fields.
 */
package cn.jaltetra.ae.model.po;

import cn.jaltetra.ae.model.SlowMotionItem;
import cn.jaltetra.ae.model.Text;
import cn.jaltetra.ae.model.ZoomItem;

import app.project.Chunk;
import app.project.persistence.ProjectManager;

import java.io.Serializable;
import java.util.ArrayList;

public class ChunkPo implements Serializable{
	/**
	 * Kept fixed so streams written earlier still deserialize; changing it makes Java
	 * serialization reject previously saved projects with InvalidClassException.
	 */
	public static final long serialVersionUID = -8071979949471986897L;
	/**
	 * Set by mapToPo from whether the source chunk has a middle zoom, not from a separate flag.
	 */
	public boolean animationEnable;
	public int chunkType;

	public String filter;
	public int index;
	public ArrayList<SlowMotionItem> slowMotionItems;
	public int srcBegin;
	public int srcEnd;
	public Text text;
	/**
	 * Holds the destination path inside the project folder, not the original source path.
	 */
	public String videoFile;
	public ZoomItem zoomBegin;
	public ZoomItem zoomEnd;
	public ZoomItem zoomMiddle;

	public ChunkPo(int index) {
		this.index = index;
	}

	/**
	 * Returns null for a null chunk; otherwise the chunk's video file must be non-null, since its
	 * path is read unconditionally. Each call mutates po's file map, so the order in which chunks
	 * are mapped decides which of two same-named sources keeps the plain name.
	 */
	public static ChunkPo mapToPo(ProjectPo po, Chunk chunk) {
		if (chunk == null)
			return null;
		ChunkPo ret = new ChunkPo(chunk.getChunkIndex());
		ret.setSrcBegin(chunk.getSrcBegin());
		ret.setSrcEnd(chunk.getSrcEnd());
		ret.setFilter(chunk.getFilterName());
		ret.setText(chunk.getText());
		ret.setAnimationEnable(chunk.hasMiddleZoom());
		ret.setZoomBegin(chunk.getZoomBegin());
		ret.setZoomEnd(chunk.getZoomEnd());
		ret.setZoomMiddle(chunk.getZoomMiddle());
		ret.setSlowMotionItems(chunk.getSlowMotionItems());
		ret.setChunkType(chunk.getChunkType());

		// The stored video path is rebased into the project folder under the source file's name,
		// e.g. "/db/p1" plus "/" plus "clip.mp4" gives "/db/p1/clip.mp4". A source already in the
		// map keeps its destination; another source with the same file name gets a numbered prefix.
		String destPath = po.getProjectPath() + "/" + ProjectManager.extractFileName((chunk.getVideoFile().getFilePath()));
		// The map is keyed by the original source path and is not serialized with the project, so
		// duplicate detection only covers mappings recorded since the map was last created.
		// Example: with "/db/p1/clip.mp4" already a value, a new source named clip.mp4 tries
		// "/db/p1/1_clip.mp4", then "/db/p1/2_clip.mp4", until it finds an unused value.
		Object mapped = po.getSrcDestFileMap().get(chunk.getVideoFile().getFilePath());
		if (mapped != null)
			destPath = mapped.toString();
		else
			for (int n = 1; po.getSrcDestFileMap().containsValue(destPath); n++)
				destPath = po.getProjectPath() + "/" + n + "_" + ProjectManager.extractFileName((chunk.getVideoFile().getFilePath()));
		// Put even when the source was already mapped, which leaves the stored value unchanged.
		po.getSrcDestFileMap().put(chunk.getVideoFile().getFilePath(), destPath);
		ret.setVideoFile(destPath);
		ret.chunkType = chunk.getChunkType();
		return ret;
	}

	public int getChunkType() {
		return chunkType;
	}

	public String getFilter() {
		return filter;
	}

	public int getIndex() {
		return index;
	}

	public ArrayList<SlowMotionItem> getSlowMotionItems() {
		return slowMotionItems;
	}

	public int getSrcBegin() {
		return srcBegin;
	}

	public int getSrcEnd() {
		return srcEnd;
	}

	public Text getText() {
		return text;
	}

	public String getVideoFile() {
		return videoFile;
	}

	public ZoomItem getZoomBegin() {
		return zoomBegin;
	}

	public ZoomItem getZoomEnd() {
		return zoomEnd;
	}

	public ZoomItem getZoomMiddle() {
		return zoomMiddle;
	}

	public boolean isAnimationEnable() {
		return animationEnable;
	}

	public void setAnimationEnable(boolean animationEnable) {
		this.animationEnable = animationEnable;
	}

	public void setChunkType(int chunkType) {
		this.chunkType = chunkType;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setSlowMotionItems(ArrayList<SlowMotionItem> slowMotionItems) {
		this.slowMotionItems = slowMotionItems;
	}

	public void setSrcBegin(int srcBegin) {
		this.srcBegin = srcBegin;
	}

	public void setSrcEnd(int srcEnd) {
		this.srcEnd = srcEnd;
	}

	public void setText(Text text) {
		this.text = text;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}

	public void setZoomBegin(ZoomItem zoomBegin) {
		this.zoomBegin = zoomBegin;
	}

	public void setZoomEnd(ZoomItem zoomEnd) {
		this.zoomEnd = zoomEnd;
	}

	public void setZoomMiddle(ZoomItem zoomMiddle) {
		this.zoomMiddle = zoomMiddle;
	}

	@Override
	public String toString() {
		return "ChunkPo [videoFile=" + videoFile + ", srcBegin=" + srcBegin
				+ ", srcEnd=" + srcEnd + ", slowMotionItems=" + slowMotionItems
				+ ", zoomBegin=" + zoomBegin + ", zoomMiddle=" + zoomMiddle
				+ ", zoomEnd=" + zoomEnd + ", filter=" + filter + ", text="
				+ text + ", index=" + index + ", chunkType=" + chunkType + "]";
	}
	
	
}
