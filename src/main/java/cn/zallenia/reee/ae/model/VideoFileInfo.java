/*
 * Reads basic properties of the first video track of a file path or asset descriptor through
 * MediaExtractor and packs them into a mutable holder. Each public entry point opens an extractor
 * and hands it to a private helper, which picks the track and fills the fields. The extractor is
 * then released in a finally block, whether reading succeeded or not. Frame rate is fixed at 25,
 * so the frame count follows from duration alone, and these factories never set bitrate.
 */
package cn.zallenia.reee.ae.model;

import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

import java.io.IOException;

public class VideoFileInfo {

	private final String TAG = "AfterEffect";

	private float fps;

	private float bitrate;

	private int width;
	private int height;
	private long nb_frames;
	private float duration; // in seconds
	private String fileDesc;
	private MediaFormat videoFormat;

	public VideoFileInfo() {
	}

	/**
	 * Reads only the byte range the descriptor covers, so a video stored inside a larger file is
	 * read in place; the descriptor's toString becomes the stored fileDesc.
	 */
	public static VideoFileInfo getVideoFileInfo(AssetFileDescriptor afd)
			throws InvalidVideoSourceException {
		MediaExtractor mex = new MediaExtractor();
		try {
			mex.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			return getVideoFileInfo(mex, afd.toString());
		} catch (IOException e) {
			e.printStackTrace();
			throw new InvalidVideoSourceException(
					"file dose not exist.fileDesc:" + afd + "."
							+ e.getMessage());
		} finally {
			// Runs on success and failure alike; the returned info keeps the track's MediaFormat
			// obtained before release.
			mex.release();
		}
	}

	/**
	 * Scans tracks in index order and takes the first whose MIME type starts with "video/"; a file
	 * with no video track ends in InvalidVideoSourceException.
	 */
	private static VideoFileInfo getVideoFileInfo(final MediaExtractor mex,
			String fileDesc) throws InvalidVideoSourceException {
		// use the first video track
		MediaFormat format = null;
		for (int i = 0; i < mex.getTrackCount(); i++) {
			MediaFormat trackFormat = mex.getTrackFormat(i);
			String mime = trackFormat.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith("video/")) {
				format = trackFormat;
				break;
			}
		}
		if (format == null) {
			throw new InvalidVideoSourceException("format exception");
		}
		VideoFileInfo info = new VideoFileInfo();
		info.setVideoFormat(format);
		info.setFps(25f); // fixed frame rate, not read from the format
		info.setHeight(format.getInteger(MediaFormat.KEY_HEIGHT));
		info.setWidth(format.getInteger(MediaFormat.KEY_WIDTH));
		// KEY_DURATION is in microseconds, so dividing twice by 1000 gives seconds, e.g.
		// 10,500,000 becomes 10.5.
		info.setDuration(format.getLong(MediaFormat.KEY_DURATION) / 1000f
				/ 1000f);
		// With the fixed 25 fps, 10.5 s gives floor(262.5) = 262 frames; a partial last frame is
		// dropped.
		info.setNb_frames((long) Math.floor(info.getDuration() * info.getFps()));
		info.setFileDesc(fileDesc);
		return info;
	}

	/**
	 * Dispatches on the runtime type to one of the two overloads; any other type is rejected with
	 * InvalidVideoSourceException.
	 */
	public static VideoFileInfo getVideoFileInfo(Object fileDesc)
			throws InvalidVideoSourceException {
		if (fileDesc instanceof String) {
			return getVideoFileInfo((String) fileDesc);
		} else if (fileDesc instanceof AssetFileDescriptor) {
			return getVideoFileInfo((AssetFileDescriptor) fileDesc);
		} else {
			throw new InvalidVideoSourceException("unexpected fileDesc:"
					+ fileDesc.toString());
		}
	}

	/**
	 * Same flow as the descriptor overload, but the path itself is stored as fileDesc.
	 */
	public static VideoFileInfo getVideoFileInfo(final String path)
			throws InvalidVideoSourceException {

		MediaExtractor mex = new MediaExtractor();
		try {
			mex.setDataSource(path);
			return getVideoFileInfo(mex, path);
		} catch (IOException e) {
			e.printStackTrace();
			throw new InvalidVideoSourceException("file dose not exist.path:"
					+ path + "." + e.getMessage());

		} finally {
			mex.release();
		}
	}

	public float getBitrate() {
		return bitrate;
	}

	public float getDuration() {
		return duration;
	}

	public String getFileDesc() {
		return fileDesc;
	}

	public float getFps() {
		return fps;
	}

	public int getHeight() {
		return height;
	}

	public long getNb_frames() {
		return nb_frames;
	}

	public MediaFormat getVideoFormat() {
		return videoFormat;
	}

	public int getWidth() {
		return width;
	}

	public void setBitrate(float bitrate) {
		this.bitrate = bitrate;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}

	public void setFps(float fps) {
		this.fps = fps;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setNb_frames(long nb_frames) {
		this.nb_frames = nb_frames;
	}

	public void setVideoFormat(MediaFormat videoFormat) {
		this.videoFormat = videoFormat;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public String toString() {
		return "VideoFileInfo [ fileDesc=" + fileDesc + ", fps=" + fps
				+ ", bitrate=" + bitrate + ", width=" + width + ", height="
				+ height + ", nb_frames=" + nb_frames + ", duration="
				+ duration + "]";
	}

}
