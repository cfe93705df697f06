/*
 * Downloads one music item's URL into the music folder on a background thread and reports percent
 * progress through a ProgressListener. After a full download it asks the media scanner to index
 * the file, reports 100 and records the item in DownloadDao. Setting stopped ends the copy loop
 * early, and the thread then neither records the item nor reports a failure.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;

import app.user.UserStore;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.MusicItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MusicDownloadThread extends Thread {
	/**
	 * It is called without a null check, so it must be set before the thread starts.
	 */
	public ProgressListener progressListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public MusicItem item;
	public volatile boolean stopped = false;

	public MusicDownloadThread(MusicItem item) {
		this.item = item;
	}
	
	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		InputStream is = null;
		FileOutputStream fos = null;
		HttpURLConnection conn = null;
		File file = null;
		boolean done = false;
		String urlPath = item.getPath();

		try {
			URL url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();
			conn.setInstanceFollowRedirects(true);
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.setUseCaches(false);
			conn.setDoInput(true);
			
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
        		// Here the duration field holds the response's byte length, which is the total
        		// that the percentage divides by.
        		item.setDuration(conn.getContentLength());
				is = conn.getInputStream();
        		String path = DownloadUtils.getMusicFilePath(DownloadUtils.getFileNameFromUrl(item.getPath()));
        		file = new File(path);
        		// An older copy is deleted and the file is written again from its start.
        		if (file.exists()){
        			file.delete();
        		}
        		file.createNewFile();
                byte[] data = new byte[4*1024];
                int len;
                int count = 0;
                int progress = 0;
                fos = new FileOutputStream(path, true);
                while (!stopped && (len = is.read(data)) != -1) {
                	fos.write(data,0,len);
                	count+=len;
                	item.setCurrentPosition(item.getCurrentPosition() + len);
                	// report progress roughly every 100 KB
                	if(count >= 100 * 1024){
                		// Dividing as double keeps the ratio from truncating to 0; for example,
                		// 512000 of 1024000 bytes gives 50.
                		progress = (int) ((double)item.getCurrentPosition()/item.getDuration() * 100);
                		progressListener.onProgress(progress);
                		count=0;
                	}
                }	
                // A stop returns here, before the broadcast and the record. The finally block
                // still closes the streams, and since stopped is set it keeps the part file and
                // does not call onFailed.
                if (stopped) {
                	return;
                }
                done = true;
                Intent intent = new Intent();
    			intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    			intent.setData(Uri.fromFile(file));  
    			MyApplication.getAppContext().sendBroadcast(intent);	
    			
    			progressListener.onProgress(100);
                DownloadDao.insert(urlPath, UserStore.getUser().get_id(), item.get_id());
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
				}
			}

			if (conn != null) {
				conn.disconnect();
			}

			// A refused or broken download leaves no part file behind, and the listener hears of it.
			if (!done && !stopped) {
				if (file != null) {
					file.delete();
				}
				item.setCurrentPosition(0);
				progressListener.onFailed();
			}

			// The item is dropped after one run, so each thread serves a single download.
			item = null;
		}
		
	}

	public interface ProgressListener {
		void onProgress(int progress);
		void onFailed();
	}
}
