/*
 * Loops on a background thread. Every five minutes it either stops, when the service's exitFlag is
 * set, or reads all of the signed-in user's stadium rows and hands a non-empty list to the record
 * manager as an "update". Setting count to 1 and returning on the exit path is the only way the
 * loop ends.
 */
package app.service.helper;

import android.util.Log;

import com.zallenia.reee.model.StadiumForDB;
import com.zallenia.reee.service.UpdateRecordService;

import app.database.StadiumDao;
import app.user.UserStore;

import java.util.List;

public class RecordUpdateTask implements Runnable {
    public final UpdateRecordService service;

    public RecordUpdateTask(UpdateRecordService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.count = 0;
        while (service.count == 0) {
            try {
                // exitFlag is checked only after each sleep, so a stop can take up to 300000 ms to
                // be noticed.
                Thread.sleep(5 * 60 * 1000);
                if (service.exitFlag) {
                    service.count = 1;
                    //跳出循环
                    Log.d(service.TAG, "UpdateRecordService STOP!");
                    return;
                } else {
                    List<StadiumForDB> list = null;
                    try {
                        // If there is no signed-in user, the exception is caught and logged, and
                        // the loop goes on to the next round.
                        list = StadiumDao.queryStadiumsByUser(UserStore.getUser().get_id());
                        if (list != null && list.size() > 0) {
                            service.recordManager.updateRecord(list, "update");
                        }
                        Log.d(service.TAG, "UpdateRecordService DATA UPDATA!");
                    } catch (Exception e) {
                        Log.e("UpdateRecordService", "UpdateRecordService get UserUtil.getUser().get_id() error!");

                    }
                }

            } catch (InterruptedException e) {
                // An interrupt during the sleep does not end the loop; the next iteration sleeps
                // again.
                e.printStackTrace();
            }
        }

    }
}
