/*
 * Sends queued batches of statistics to the server from one background thread at a time. It reads
 * them from a CountlyDB that setCountlyDB must supply before any record call. Each recordEvents
 * call stores the batch through offer, then tick starts a sender thread unless one is still alive
 * or the queue is empty. The thread posts each peeked row as JSON to baseUrl plus /trackSignup/
 * when its third field is "1", or to /track/ otherwise, and deletes the row only on a 200 reply.
 */
package com.zallenia.reee.statistic;

import android.util.Log;

import app.util.Logger;
import com.zallenia.reee.mvp.AppModule;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionQueue {
	public static final String TAG = Countly.TAG;
    public CountlyDB queue_;
    public Thread thread_ = null;
	public boolean commitFlag = true;
    
    public void setCountlyDB(CountlyDB queue) {
        queue_ = queue;
    }
    private void tick(boolean onstop) {
        // While a sender is alive, rows offered meanwhile stay in the store; the running loop
        // reaches them on its next peek, and otherwise a later tick does.
        if(thread_ != null && thread_.isAlive()) return;
        
        if(queue_.isEmpty()) return;
        
        thread_ = new Thread() {
            public void run() {
                // Loops until peek yields a null payload, a request throws or a reply is not 200.
                // A non-200 reply leaves the row in the queue for the next tick.
                while (true) {
                    String[] eventString = queue_.peek();
                    // Field 0 is the row ID used for delete, field 1 is the JSON payload, and
                    // field 2 is the sign-up marker.
                    String eventID = eventString[0];
                    String eventData = eventString[1];
                    if(eventData == null)
                        break;

					String logUrl;
					//如果是注册的事件，则提交到track_signup中去（入队时按原始日志判定）
					if("1".equals(eventString[2])){
						logUrl = AppModule.getInstance().getData().baseUrl + "/trackSignup/";
					}else{
						logUrl = AppModule.getInstance().getData().baseUrl + "/track/";
					}
					Logger.logInfo(TAG,"logUrl="+logUrl);
					Logger.logInfo(TAG,"日志信息="+eventData);
					HttpURLConnection conn = null;
					OutputStream os = null;
					try {
						byte[] byteData = eventData.getBytes();
						URL url;
						url = new URL(logUrl);
						conn = (HttpURLConnection) url.openConnection();
						// Only the connect phase is limited to 3 seconds; no read timeout is set
						// on the reply.
						conn.setConnectTimeout(3 * 1000); 
						conn.setDoInput(true);
						conn.setDoOutput(true);
						conn.setRequestMethod("POST");
						conn.setUseCaches(false);
						conn.setRequestProperty("Content-Type", "application/json");
						conn.setRequestProperty("Content-Length", String.valueOf(byteData.length));
						os = conn.getOutputStream();
						os.write(byteData);

						int responesCode = conn.getResponseCode();
						if(responesCode == 200){
							Logger.logInfo(TAG,"本次日志提交成功！");
							queue_.delete(eventID);
						}else{
							Logger.logInfo(TAG,"本次日志提交失败！response="+responesCode);
							break;
						}
					}
					catch (Exception e) {
						Log.e(TAG, "日志提交ERR:" + e.getMessage());
						break;
					}
					finally {
						if (conn != null) {
							conn.disconnect();
						}
						if (os != null) {
							try {
								os.flush();
								os.close();
							} catch (IOException e) {
								Log.e(TAG, "输出流关闭报错：" + e.getMessage());
							}
						}
					}
				}
			}
        };
        thread_.start();
    }
    
    public void recordEvents(final String events, final boolean onstop) {
        // Ordinary batches are offered without the sign-up mark, so they go to /track/.
        recordEvents(events, onstop, false);
    }

    /**
     * signup marks a batch that holds the sign-up record alone; it goes to trackSignup.
     */
    public void recordEvents(final String events, final boolean onstop, final boolean signup) {
        // The batch is stored before tick runs, so a sender that is already running or is started
        // now can find it.
        queue_.offer(events, signup);
        tick(onstop);
    }
}
