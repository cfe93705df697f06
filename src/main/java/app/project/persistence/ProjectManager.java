/*
 * Stores each project on disk as a serialized ProjectPo in its own subdirectory of dbPath, next to
 * copies of its media and a cover image, and rebuilds projects from those files. Every save method
 * builds a fresh ProjectPo with toProjectPo, writes media or the cover as needed, and then calls
 * serializeProject, which writes either the main or the temp file and removes the other. Loading
 * runs loadAllProjects, then loadProjectFromDir, deserializeProject and validateProject, and
 * loadProject turns a checked ProjectPo back into a Project. Per-chunk saves from updateTempChunk
 * run on one lazily started worker thread that keeps only the latest request.
 */
package app.project.persistence;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.jaltetra.ae.exceptions.EffectRuntimeException;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import cn.jaltetra.ae.model.po.ChunkPo;
import cn.jaltetra.ae.model.po.ProjectPo;

import app.audio.EffectSdk;
import app.project.Chunk;
import app.project.Project;
import app.encode.EffectUtil;
import app.export.DebugFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 项目持久化管理类
 */
public class ProjectManager {
	public Context context;
	/**
	 * Created and started by getSaveThread on first use; stays null until then.
	 */
	public ChunkSaveThread saveThread;
	/**
	 * Home directory; each project lives in a subdirectory named by its id, as built by
	 * getProjectDir and deleteProject.
	 */
	public String dbPath;

	public static String projectFileName = "project.ae";
	public static String tempProjectFileName = projectFileName + ".tmp";
	public static String coverFileName = "cover.png";
	/**
	 * File names that the cleanup in copyMediaFiles never removes from a project directory, even
	 * though they are not media copies.
	 */
	public static String[] reservedFileNames = new String[] {
			projectFileName,
			tempProjectFileName, coverFileName };

	public ProjectManager(Context context, String dbPath) {
		this.context = context;
		this.dbPath = dbPath;
		// init SDK
		EffectSdk.getInstance(context);
		// init project Home dir
		File homeDir = new File(dbPath);
		// A failed mkdirs is only fatal if the path is still not a directory afterwards, so a
		// directory that already exists or appeared meanwhile is accepted.
		if (!(homeDir.isDirectory() && homeDir.exists())) {
			if (!homeDir.mkdirs()) {
				if (!homeDir.isDirectory())
					throw new EffectRuntimeException(
							"cannot create Project HomeDir");
			}
		}
	}

	/**
	 * 读取目录下的所有项目
	 */
	public ArrayList < ProjectPo > loadAllProjects() {
		File homeDir = new File(dbPath);
		// Returns null, not an empty list, when the home directory is missing, is a file, or has
		// no entries; callers must handle null.
		if (!homeDir.exists() || homeDir.isFile()) {
			return null;
		}
		File[] projectDirs = homeDir.listFiles();
		if (projectDirs == null || projectDirs.length == 0)
			return null;
		// 按更新时间倒排序
		List fileList = Arrays.asList(projectDirs);
		// Newest-first order by the directories' own modification times; plain files in the home
		// directory are sorted too but are dropped by loadProjectFromDir.
		Collections.sort(fileList,
				new ProjectDirRecencyComparator(this));
		ArrayList < ProjectPo > allPos = new ArrayList <>();
		for (Iterator it = fileList.iterator(); it.hasNext();) {
			File dir = (File) it.next();
			// 读取项目
			ProjectPo po = loadProjectFromDir(dir);
			// 有效性验证
			if (po == null)
				continue;
			allPos.add(po);
		}
		if (DebugFlags.VERBOSE)
			Log.d("AE_COMMON", "ProjectManager_findAllProjectesPo_result("
					+ allPos.size() + "):" + allPos);
		return allPos;
	}

	public String generateProjectId() {

		// The 12-digit timestamp matches the digit part of the name pattern checked below, so ids
		// produced here are recognized on the next call.
		DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
		Date date = new Date();
		String time = dateFormat.format(date);
		// find next valid id
		File homeDir = new File(dbPath);
		// init project Home dir
		if (!(homeDir.isDirectory() && homeDir.exists())) {
			if (!homeDir.mkdirs()) {
				if (!homeDir.isDirectory())
					throw new EffectRuntimeException(
							"cannot create Project HomeDir");
			}
		}
		int max = 0;
		File[] projectDirs = homeDir.listFiles();
		// Ids are two-digit prefixes of directory names shaped like "07_" plus 12 digits; the
		// largest prefix found wins. Example: directories "03_…" and "07_…" give max 7, so the new
		// id starts with "08_".
		for (File dir : projectDirs) {
			if (dir.isFile())
				continue;
			try {
				if (dir.getName().matches("^[0-9]{2}_[0-9]{12}$")) {
					int id = Integer.valueOf(dir.getName().substring(0, 2));
					if (id > max)
						max = id;
				}
			} catch (Exception e) {
				Log.e("AE_PERSISTENT", "generateProjectId error", e);
			}
		}
		max++;
		// Wraps after 99: a largest prefix of 99 becomes 100 and then 0, giving "00_"; the
		// timestamp part keeps the name distinct from an older "00_" directory unless both fall in
		// the same second.
		max = max % 100;// 循环利用0-99
		return String.format("%02d", max) + "_" + time;
	}

	public final void deleteDir(File file) {
		deleteRecursively(file, true);

	}

	/**
	 * 递归删除child目录或文件,deleteSelf=true时,删除self deleteSelf:true,递归删除自身;false:只删除child
	 */
	public final void deleteRecursively(File file, boolean deleteSelf) {
		// listFiles returns null for a plain file, so the loop is skipped and only the file itself
		// is deleted when deleteSelf is true; failed deletes are ignored.
		File[] childFiles = file.listFiles();
		if (childFiles != null && childFiles.length > 0) {
			for (File child : childFiles) {
				if (child.isDirectory()) {
					// Subdirectories go through deleteDir, which calls back here with deleteSelf
					// true, so the whole subtree is removed depth first.
					deleteDir(child);
				} else {
					child.delete();
				}
			}

		}
		if (deleteSelf)
			file.delete();
	}

	public final ProjectPo loadProjectFromDir(File dir) {
		if (!dir.isDirectory()) {
			return null;
		}
		String projectDir = dir.getName();
		File[] files = dir.listFiles();

		ProjectPo po = null;
		// A project directory holds at most one of these after a normal save, because
		// serializeProject deletes the other file; both can still be present if that delete did
		// not happen.
		File tempFile = new File(dir.getAbsolutePath() + "/" + tempProjectFileName);
		File projectFile = new File(dir.getAbsolutePath() + "/" + projectFileName);
		if (projectFile.exists() && tempFile.exists()) {
			Log.w("AE_PERSISTENT", "loadProjectPo file and temp file existes, get the last file");
			// The newer file wins; on equal timestamps the temp file is used.
			if (projectFile.lastModified() > tempFile.lastModified()) {
				po = deserializeProject(projectFile);
			} else {
				po = deserializeProject(tempFile);
			}
		} else {
			if (projectFile.exists()) {
				po = deserializeProject(projectFile);
			} else if (tempFile.exists()) {
				po = deserializeProject(tempFile);
			} else {
				Log.w("AE_PERSISTENT", "loadProjectPo no project file exist in dir:" + dir.getAbsolutePath());
			}
		}
		if (po != null) {
			// A project that deserializes but fails validation is treated the same as a missing
			// one.
			if (validateProject(po)) {
				return po;
			}
		}
		return null;
	}

	/**
	 * Mutates the given object: a bad audio path only clears the three audio fields and still
	 * passes, while a missing or empty cover or any missing or empty chunk video file rejects the
	 * whole project.
	 */
	public final boolean validateProject(ProjectPo projectPo) {
		if (projectPo == null) {
			return false;
		}
		// validate audioPath
		if (projectPo.getAudioPath() != null && projectPo.getAudioPath().length() > 0) {
			if (!isAudioPathValid(projectPo.getAudioPath())) {
				Log.w("AE_PERSISTENT", "invalidate audioPath:" + projectPo.getAudioPath());
				// invalidate audio info
				projectPo.setAudioPath(null);
				projectPo.setAudioName(null);
				projectPo.setAudioAuthor(null);
			}
		}
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "validate audioPath:" + projectPo.getAudioPath());
		// validate coverImage
		if (projectPo.getCoverImagePath() == null || projectPo.getCoverImagePath().length() <= 0
				|| !isFileValid(projectPo.getCoverImagePath())) {
			Log.w("AE_PERSISTENT", "invalidate CoverImagePath:" + projectPo.getCoverImagePath());
			return false;
		}
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "validate CoverImagePath:" + projectPo.getCoverImagePath());
		// validate videoFiles
		for (ChunkPo chunkPo : projectPo.getChunks()) {
			if (chunkPo.getVideoFile() == null || chunkPo.getVideoFile().length() <= 0
					|| !isFileValid(chunkPo.getVideoFile())) {
				Log.w("AE_PERSISTENT", "invalidate chunk videoFile:" + chunkPo.getVideoFile());
				return false;
			}
		}
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "validate Projectpo:" + projectPo);
		return true;
	}

	public final boolean isAudioPathValid(String audioPath) {
		if (audioPath == null) {
			return false;
		}
		if (audioPath.startsWith("assert://")) {
			return isAssetValid(audioPath.substring(9));
		} else {
			return isFileValid(audioPath);
		}
	}

	public final boolean isFileValid(String path) {
		File file = new File(path);
		// A zero-length file counts as invalid, so a truncated copy or cover is rejected like a
		// missing one.
		return file.exists() && file.isFile() && file.length() > 0;
	}

	public final boolean isAssetValid(String assertPath) {
		try {
			// Any failure to open the asset, including a missing name, ends in the catch and
			// yields false.
			AssetFileDescriptor afd = context.getAssets().openFd(assertPath);
			if (afd.getLength() > 0)
				return true;
		} catch (Exception e) {
			Log.w("AE_PERSISTENT", "ProjectManager_validateAssert assert not valide:" + assertPath);
		}
		return false;
	}

	/**
	 * 反序列化项目
	 */
	public final ProjectPo deserializeProject(File projectFile) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(projectFile));
			ProjectPo po = (ProjectPo) in.readObject();
			// Marks whether this object came from the temp file, judged only by the file name.
			po.setTemp(projectFile.getName().equalsIgnoreCase(tempProjectFileName));
			return po;
		} catch (Exception e) {
			Log.w("AE_PERSISTENT", "deserializePo error.", e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					Log.w("AE_PERSISTENT", "deserializePo FileInputStream.close()error ", e);
				}
		}

		return null;
	}

	/**
	 * 从项目数据构造项目
	 */
	public Project loadProject(ProjectPo po) throws InvalidVideoSourceException {
		if (DebugFlags.VERBOSE)
			Log.d("AE_COMMON", "ProjectManager_loadProject,po" + po);
		Project pj = new Project(po.getId());
		pj.setCoverHeight((po.getCoverHeight()));
		for (ChunkPo chunkPo : po.getChunks()) {
			if (DebugFlags.VERBOSE)
				Log.d("AE_COMMON", "ProjectManager_loadProject_chunkPo:" + chunkPo);

			// Each chunk is inserted from its saved video file in saved order, then its trimmed
			// source range and effects are restored from the ChunkPo.
			Chunk chunk = pj.insertVideoChunk(chunkPo.getVideoFile(), -1, chunkPo.getChunkType(), false);
			if (DebugFlags.VERBOSE)
				Log.d("AE_COMMON", "ProjectManager_loadProject_chunk:" + chunk);
			pj.getVideoChannel().setChunkSrcRange(chunk, chunkPo.getSrcBegin(), chunkPo.getSrcEnd(),true);

			chunk.setFilterName(chunkPo.getFilter());
			chunk.setText(chunkPo.getText());
			if (chunk.getText() != null)
				chunk.getText().setDisplayText(true);
			chunk.setSlowMotionItems(chunkPo.getSlowMotionItems());
			chunk.setHasMiddleZoom(chunkPo.isAnimationEnable());
			chunk.setZoomBegin(chunkPo.getZoomBegin());
			chunk.setZoomEnd(chunkPo.getZoomEnd());
			chunk.setZoomMiddle(chunkPo.getZoomMiddle());
			chunk.setChunkType(chunkPo.getChunkType());
			pj.generateChunkCover(chunk);
		}
		// end init channel
		pj.getVideoChannel().refreshChunks();
		pj.getVideoChannel().setTransitions((po.getTransitions()));
		// Music is attached only when the saved path still resolves; isAudioPathValid returns
		// false for a null path, so projects without music skip this.
		if (isAudioPathValid(po.getAudioPath())) {
			pj.setBackgroundMusic((po.getAudioPath()), po.getAudioName(), po.getAudioAuthor());
		}
		pj.setBackgroundMusicVolume((po.getBgmVolume()));
		pj.setVideoVolume((po.getVideoVolume()));
		pj.setCreateTime(po.getCreateTime());
		// The cover bitmap is decoded from disk, so this depends on the cover path that
		// validateProject already checked.
		pj.setCoverImage(BitmapFactory.decodeFile(po.getCoverImagePath()));
		pj.setMetaDate(po.getMetaDate());
		if (DebugFlags.VERBOSE)
			Log.d("AE_COMMON", "ProjectManager_loadProject,project" + pj);
		return pj;
	}

	/**
	 * 增量更新Project数据
	 */
	public ProjectPo updateProject(Project project, boolean updateCover) {
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_updateProject project:" + project);
		ProjectPo projectPo = toProjectPo(project);
		try {
			// A failed media copy is only logged; the project data is still written afterwards.
			copyMediaFiles(project, projectPo);
		} catch (IOException e) {
			Log.e("AE_PERSISTENT", "ProjectManager_updateProject copyMediaFile persistent error.", e);
		}
		if (updateCover) {
			saveCover(projectPo, project);
		}
		// The cover path is set to the fixed cover file even when updateCover is false, on the
		// assumption that an earlier save wrote it.
		projectPo.setCoverImagePath(projectPo.getProjectPath() + "/" + coverFileName);
		// save project po
		try {
			// Writes the temp file and removes the main file, so a later load reads this version.
			serializeProject(projectPo, true);
		} catch (IOException e) {
			Log.e("AE_PERSISTENT", "ProjectManager_updateProject persistent error.", e);
		}
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_updateProject saved project Data:" + projectPo);
		return projectPo;
	}

	/**
	 * 保存Project数据
	 */
	public ProjectPo saveAll(Project project) {
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_saveAll project:" + project);
		ProjectPo projectPo = toProjectPo(project);
		try {
			copyMediaFiles(project, projectPo);
		} catch (IOException e) {
			Log.e("AE_PERSISTENT", "ProjectManager_saveAll copyMediaFile persistent error.", e);
		}
		// saveCover does nothing when the project has no cover image, which leaves the cover path
		// unset for validateProject to reject on load.
		saveCover(projectPo, project);
		// save project po
		try {
			// Like updateProject, this writes the temp file, not the main file.
			serializeProject(projectPo, true);
		} catch (IOException e) {
			Log.e("AE_PERSISTENT", "ProjectManager_saveAll serializeProject persistent error.", e);
		}
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_saveAll saved project Data:" + projectPo);
		return projectPo;
	}

	/**
	 * 保存为草稿,定稿时删除temp
	 */
	public void saveAsDraft(Project project) {
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_saveAsDraft projectqi");
		ProjectPo projectPo = toProjectPo(project);
		try {
			copyMediaFiles(project, projectPo);
		} catch (IOException e) {
			Log.e("AE_PERSISTENT", "ProjectManager_updateProject copyMediaFile persistent error.", e);
		}
		saveCover(projectPo, project);
		try {
			// The only save here that writes the main project file; serializeProject then deletes
			// any temp file.
			serializeProject(projectPo, false);
		} catch (IOException e) {
			Log.e("AE_PERSISTENT", "ProjectManager_saveAsDraft persistent error.", e);
		}
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_updateData saved project Data:" + projectPo);

	}

	/**
	 * 增量更新temp文件,只写Chunk数据
	 */
	public void updateTempChunk(Project project, Chunk chunk) {
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_updateTempChunk project:" + project.getId() + ",chunk" + chunk);

		// Returns at once; the write happens on the worker thread, and a newer call before the
		// worker picks up the request replaces it.
		getSaveThread().enqueue(project, chunk);
	}

	/**
	 * Runs on the worker thread. It serializes the whole project plus the changed chunk, but
	 * copies no media files.
	 */
	public final void saveTempChunk(Project project, Chunk chunk) {
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_saveTempChunk project:" + project.getId() + ",chunk" + chunk);
		ProjectPo projectPo = toProjectPo(project);
		projectPo.setTempChunk(ChunkPo.mapToPo(projectPo, chunk));
		// save cover
		String exsitsCover = projectPo.getProjectPath() + "/" + coverFileName;
		File file = new File(exsitsCover);
		// An existing non-empty cover is reused so frequent chunk saves avoid rewriting the
		// bitmap; it is written only when missing or empty.
		boolean needCop = !file.exists() || file.length() <= 0;
		// cover not exists
		if (!needCop) {
			projectPo.setCoverImagePath(exsitsCover);
		} else {
			saveCover(projectPo, project);
		}
		// save projectPo
		try {
			serializeProject(projectPo, true);
		} catch (IOException e) {
			Log.e("AE_PERSISTENT", "ProjectManager_saveTempChunk persistent error.", e);
		}
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_saveTempChunk saved project Data:" + projectPo);

	}

	public ChunkSaveThread getSaveThread() {
		// Lazy start: the first request creates and starts the worker, later calls reuse the same
		// thread.
		if (saveThread == null) {
			saveThread = new ChunkSaveThread();
			saveThread.start();
		}
		return saveThread;
	}

	/**
	 * 删除Project
	 */
	public void deleteProject(String projectId) {
		File projectDir = new File(dbPath + "/" + projectId);
		if (projectDir.exists() && projectDir.isDirectory())
			deleteDir(projectDir);
	}

	/**
	 * 返回项目目录路径,目录不存在时创建
	 */
	public String getProjectDir(Project project) {
		String projectDirPath = dbPath + "/" + project.getId();
		File projectDir = new File(projectDirPath);
		if (!(projectDir.isDirectory() && projectDir.exists())) {
			// mkdir creates only the last level, so this relies on the home directory made in the
			// constructor.
			projectDir.mkdir();
		}
		return projectDirPath;
	}

	/**
	 * Scans backwards for a dot and then a separator. "/a/b/clip.mp4" gives "clip.mp4"; "clip.mp4"
	 * with no separator is returned whole; "/a/b/clip" has no extension, so it gives a random UUID
	 * followed by "clip".
	 */
	public static String extractFileName(String destProjectDirName) {
		int i = -1, j = destProjectDirName.length() - 1;
		// find the file name scope
		boolean extentStart = false;
		while (j >= 0) {
			if (destProjectDirName.charAt(j) == '.') {
				if (!extentStart)
					extentStart = true;
			} else if (destProjectDirName.charAt(j) == '\\' || destProjectDirName.charAt(j) == '/') {
				if (extentStart)
					i = j;
				else if (j == 0) {
					i = j;
				}
				break;
			}
			j--;
		}
		String fileName;
		if (i >= 0)// has path & extent
			fileName = destProjectDirName.substring(i + 1, destProjectDirName.length());
		else if (extentStart) {// has extent but no sep
			fileName = destProjectDirName;
		} else {// no extent & sep
			fileName = destProjectDirName.substring(j + 1, destProjectDirName.length());
			// With no extension the name is prefixed with a random UUID, so the same input gives a
			// different name on each call.
			fileName = UUID.randomUUID().toString() + fileName;
		}
		return fileName;
	}

	public final void copyMediaFiles(Project project, ProjectPo projectPo) throws IOException {

		Set < String > srcPaths = projectPo.getSrcDestFileMap().keySet();
		for (String srcPath : srcPaths) {
			// if dest exsits
			String destPath = projectPo.getSrcDestFileMap().get(srcPath);
			// Source and destination paths are compared ignoring case; a source already at its
			// destination is not copied.
			if (srcPath != null && !srcPath.equalsIgnoreCase(destPath)) {
				// An existing non-empty destination is reused, so media copied by an earlier save
				// is not copied again.
				if (isFileValid(destPath)) {
					Log.d("AE_PERSISTENT", "copyed MediaFile: destFile exists,skip copy. destPath:" + destPath);
					continue;
				}
				copyFileOrAsset(srcPath, destPath);
				Log.d("AE_PERSISTENT", "copyed MediaFile:" + srcPath + " to " + destPath);
			} else {
				// skip
				Log.d("AE_PERSISTENT", "copyed MediaFile:srcPath equal with destPath.skip.." + srcPath);
			}
		}
		// cleanup project dir
		File[] projectFiles = new File(projectPo.getProjectPath()).listFiles();

		Collection < String > destFiles = projectPo.getSrcDestFileMap().values();
		List ignoreFileList = Arrays.asList(reservedFileNames);
		// Cleanup: every subdirectory of the project directory is deleted, and each file that is
		// neither a mapped destination (compared by absolute path) nor a reserved name is
		// scheduled for removal.
		if (projectFiles != null && projectFiles.length > 0)
			for (File projectFile : projectFiles) {
				if (projectFile.isDirectory()) {
					deleteRecursively(projectFile, true);
					if (DebugFlags.VERBOSE)
						Log.d("AE_PERSISTENT", "delete unused dir:" + projectFile.getAbsolutePath());
				} else if (!destFiles.contains(projectFile.getAbsolutePath())
						&& !ignoreFileList.contains(projectFile.getName())) {
					// delete file
					projectFile.deleteOnExit();
					if (DebugFlags.VERBOSE)
						Log.d("AE_PERSISTENT", "delete unused file:" + projectFile.getAbsolutePath());
				}
			}
	}

	public void copyFileOrAsset(String srcPath, String destPath) throws IOException {
		if (srcPath.startsWith("assert://")) {
			// copy asert to dest
			copyAsset(srcPath.substring(9), destPath);
		} else {
			// copyFile
			copyFileContent(srcPath, destPath);
		}
	}

	public void copyFileContent(String srcPath, String destPath) throws IOException {
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "copying srcPath:" + srcPath + ", to:" + destPath);
		FileInputStream is = new FileInputStream(srcPath);
		// Opening the output creates or truncates the destination; its parent directory is not
		// created here, unlike copyAsset.
		FileOutputStream os = new FileOutputStream(destPath);

		// Create a buffer for reading
		byte[] bytes = new byte[4096];
		int bytesRead;
		// Keep reading bytes and outputting them to the file, until we reach
		// the end of the file
		while ((bytesRead = is.read(bytes)) != -1) {
			os.write(bytes, 0, bytesRead);
		}
		is.close();
		os.close();
	}

	public void copyAsset(String assetFile, String destPath) throws IOException {
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "copying assert:" + assetFile + ", to:" + destPath);

		InputStream is = context.getAssets().open(assetFile);
		File file = new File(destPath);
		// Parent directories are created first so the output stream can open the destination path.
		file.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(file);

		// Create a buffer for reading
		byte[] bytes = new byte[4096];
		int bytesRead;
		// Keep reading bytes and outputting them to the file, until we reach
		// the end of the file
		while ((bytesRead = is.read(bytes)) != -1) {
			// A zero-byte read is followed by a single-byte read so the loop still makes progress;
			// a negative result there means end of stream.
			if (bytesRead == 0) {
				bytesRead = is.read();
				if (bytesRead < 0)
					break;
				os.write(bytesRead);
				continue;
			}
			os.write(bytes, 0, bytesRead);
		}
		os.close();
		is.close();
	}

	public final void saveCover(ProjectPo po, Project pj) {
		// With no cover image in memory the cover path on the object is left unchanged.
		if (pj.getCoverImage() == null)
			return;
		String coverFilePath = po.getProjectPath() + "/" + coverFileName;
		EffectUtil.saveBitmap(pj.getCoverImage(), coverFilePath);
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_mapToPo saved cover to " + coverFilePath);
		po.setCoverImagePath(coverFilePath);
	}

	public final ProjectPo toProjectPo(Project project) {
		ProjectPo po = new ProjectPo(dbPath, project.getId());
		// Every saved object is stamped with version 1.0 and the current time as its update time.
		po.setSdkVersion(1.0F);
		po.setCreateTime(project.getCreateTime());
		po.setUpdateTime(new Date());
		po.setMetaDate(project.getMetaDate());
		// set transition
		po.setTransitions(new ArrayList<>(project.getVideoChannel().getTransitions()));
		po.setTotalduration(project.getTotalDuration());
		po.setCoverHeight(project.getCoverHeight());
		for (int i = 0; i < project.getVideoChannel().getChunks().size(); i++) {
			// Chunks are mapped in channel order, which loadProject relies on when it reinserts
			// them.
			ChunkPo chunkPo = ChunkPo.mapToPo(po, project.getVideoChannel().getChunks().get(i));
			po.getChunks().add(chunkPo);
		}
		// audio file
		if (project.hasBackgroundMusicFile()) {
			po.setAudioPath(project.getBackgroundMusic().getAudioFile().getFilePath());
			po.setAudioName(project.getBackgroundMusic().getAudioFile().getFileName());
			po.setAudioAuthor(project.getBackgroundMusic().getAudioFile().getAuthor());
		}
		// bgm volume
		if (project.getBackgroundMusic() != null) {
			po.setBgmVolume(project.getBackgroundMusic().getVolume());
		}
		// video volume
		if (project.getVideoChannel() != null) {
			po.setVideoVolume(project.getVideoChannel().getVolume());
		}
		return po;
	}

	/**
	 * 序列化项目
	 */
	public final void serializeProject(ProjectPo projectPo, boolean isTemp) throws IOException {
		if (DebugFlags.VERBOSE)
			Log.d("AE_PERSISTENT", "ProjectManager_serializeProject projectPo:" + projectPo);
		File projectDir = new File(projectPo.getProjectPath());
		if (!(projectDir.isDirectory() && projectDir.exists())) {
			projectDir.mkdir();
		}
		// The file name depends on isTemp: true writes the temp file, false writes the main file.
		ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(projectPo.getProjectPath() + "/" + (isTemp ? tempProjectFileName : projectFileName)));
		out.writeObject(projectPo);
		out.flush();
		out.close();
		// remove other file
		File otherFile = new File(projectPo.getProjectPath() + "/" + (!isTemp ? tempProjectFileName : projectFileName));
		if (otherFile.exists()) {
			if (DebugFlags.VERBOSE)
				Log.d("AE_PERSISTENT", "ProjectManager_serializeProject remove otherFile file:" + otherFile.getAbsolutePath());
			otherFile.delete();
		}
	}

	/**
	 * 后台保存线程
	 */
	class ChunkSaveThread extends Thread {
		/**
		 * Single-slot queue: enqueue overwrites this, so only the latest pending chunk is saved.
		 */
		public Chunk pendingChunk;
		public Project project;
		/**
		 * Guards pendingChunk, project and waiting, and is used for wait and notify between
		 * enqueue and run.
		 */
		public Object queueLock = new Object();
		/**
		 * Set by the worker before it waits; enqueue calls notify only when this is true.
		 */
		public boolean waiting;

		public ChunkSaveThread() {
		}

		/**
		 * The fields are assigned inside the lock, so the worker thread reads them consistently.
		 */
		public void enqueue(Project project2, Chunk chunk) {
			synchronized (queueLock) {
				pendingChunk = chunk;
				project = project2;
				if (waiting) {
					queueLock.notify();
				}
			}
		}

		@Override
		public void run() {
			while (true) {
				Project saveProject;
				Chunk saveChunk;
				synchronized (queueLock) {
					// The worker sleeps only when nothing is pending, so a request made during a
					// save is picked up at once on the next pass.
					if (pendingChunk == null)
						try {
							waiting = true;
							queueLock.wait();

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					saveChunk = pendingChunk;
					saveProject = project;
					// Cleared under the lock, so a chunk queued while the save runs is kept for the next pass.
					pendingChunk = null;
				}
				// The save runs outside the lock, so enqueue never blocks on disk writes.
				saveTempChunk(saveProject, saveChunk);
			}
		}
	}
}
