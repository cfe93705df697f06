/*
 * Runs a background service that creates one worker thread from a RecordUpdateTask in onCreate and
 * starts it on the first start command that does not ask to exit. A null intent or an exit request
 * interrupts the worker and stops the service. The service also serves as the view for a
 * RecordPresenter: when an "update" result comes back with a code other than 1, it logs the code
 * and message and asks the presenter to update the records again for the current user's stadiums.
 */
package com.zallenia.reee.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import app.database.StadiumDao;
import app.event.RecordListEvent;
import app.presenter.RecordPresenter;
import app.presenter.view.RecordFoundView;
import app.service.helper.RecordUpdateTask;
import app.user.UserStore;

@Deprecated
public class UpdateRecordService extends Service implements RecordFoundView {

	public boolean exitFlag = false;
	/**
	 * -1 means the worker has not been started yet; it becomes 0 after the start, so later start
	 * commands skip it.
	 */
	public int count = -1; // 起始始终会执行一次
	public Thread worker = null;
	public String TAG = "UpdateRecordService";

    /** 对记录和视频的管理 */
     public RecordPresenter recordManager;

	@Override
	public void onCreate() {
		super.onCreate();
        if(recordManager == null){
            recordManager = new RecordPresenter(this);
        }
        recordManager.onResume();

		// The thread is only built here; onStartCommand decides whether it is started.
		worker = new Thread(new RecordUpdateTask(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		recordManager.onPause();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

    @Override
    public void onRecordFound(RecordListEvent recordListEvent) {
        if ("update".equals(recordListEvent.getType())) {
            // Any code other than 1 triggers a fresh update request for the same user's stadiums,
            // so each failed result leads to another request.
            if (1 != recordListEvent.code) {
                Log.e("UpdateRecordService", recordListEvent.code + recordListEvent.message);

                recordManager.updateRecord(StadiumDao.queryStadiumsByUser(UserStore.getUser().get_id()), "update");
            }
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system delivers a null intent when it restarts a sticky service, and this is treated
        // as an exit.
        if (intent == null) {
			worker.interrupt();
			stopSelf();
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                exitFlag = bundle.getBoolean("isExit");
            } else {
                // A start command with no extras counts as an exit request.
                exitFlag = true;
            }

            if (exitFlag) {
                worker.interrupt();
                stopSelf();
            } else if (count != 0) {
                worker.start();
                count = 0;
                Log.e(TAG, "UpdateRecordService START!");
            }
        }
        return START_STICKY;
    }
}
