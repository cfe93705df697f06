/*
 * Plays one background track at a time on request. Each start command stops and discards any
 * playing player. Then, if the intent carries a nonzero type and a track name, play loads either a
 * downloaded file resolved by name or an asset under "bgmusic/". ensurePlayer creates a player
 * with the completion listener attached whenever the field is null.
 */
package com.zallenia.reee.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import app.download.DownloadUtils;
import app.service.helper.MusicPlayCompletionListener;

public class MusicPlayService extends Service {

    public AssetManager assetManager;
    public MediaPlayer mediaPlayer = null;
    public AssetFileDescriptor assetDescriptor = null;
    public String musicName = "";
    public boolean isDownload;

    public MusicPlayService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        assetManager = this.getAssets();

    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The player must exist before isPlaying can be asked; play builds a new one only if stop
        // has released this one.
        ensurePlayer();
        if (mediaPlayer.isPlaying()) {
            stop();
        }
        int type = intent.getIntExtra("type", 0);
        musicName = intent.getStringExtra("musicName");
        isDownload = intent.getBooleanExtra("isdownload", false);
        // Type 0 or an empty name leaves the service silent after the stop above.
        if (type == 0 || TextUtils.isEmpty(musicName)) {
            // do nothing
        } else {
            play();
        }
        return 2;
    }

    public final void play() {
        try {
            ensurePlayer();
            // True plays a file path resolved from the name; false opens the packaged asset and
            // passes its offset and length.
            if (isDownload) {
                String musicPath = DownloadUtils.getMusicFilePath(musicName);
                mediaPlayer.setDataSource(musicPath);
            } else {
                AssetFileDescriptor descriptor = assetManager.openFd("bgmusic/" + musicName);
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            }
            // prepare runs synchronously on the thread that called onStartCommand; any exception
            // during setup is caught and dropped, so playback simply does not start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    public final void stop() {
        // Stops the current player, if any, and drops it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field makes ensurePlayer build a new player next time, since a released
            // one cannot be reused.
            mediaPlayer = null;
        }
    }

    public final void ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MusicPlayCompletionListener(this));
        }
    }
}
