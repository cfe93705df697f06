/*
 * Collects statistics records in memory and in CountlyDB and hands them in batches to a
 * ConnectionQueue for upload. A batch is flushed when 15 records have gathered, when a caller asks
 * for it, on onStop, and every 60 seconds by a timer while onStart has marked the app visible. A
 * sign-up record is sent in a batch of its own, after the records that came before it.
 */
package com.zallenia.reee.statistic;

import app.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class Countly
{
    public static Countly sharedInstance_ = null;
    public static final String TAG = "Countly";
    public static final String EVENT_SIGNUP = "$SignUp";
	public static final String EVENT_APPVIEWSCREEN = "$AppViewScreen";
    public static final int RECORD_SUM_FOR_SEND = 15;
    /**
     * Delay in milliseconds before the first timer run; the period that follows is also in
     * milliseconds.
     */
    public static final int RECORD_DATA_DELAY = 1;
    public static final long RECORD_DATA_PERIOD = 60000;

    public EventQueue eventQueue_;
    public ConnectionQueue queue_;
    public CountlyDB countlyDB_;
    public boolean isVisible_;
    public Timer timer_;
    
    public Countly() {
        queue_ = new ConnectionQueue();
        countlyDB_ = new CountlyDB();
        queue_.setCountlyDB(countlyDB_);
        eventQueue_ = new EventQueue(countlyDB_);
        timer_ = new Timer();
        // The timer thread starts at construction, but onTimer sends nothing until onStart sets
        // isVisible_.
        timer_.schedule(new TimerTask() {
			@Override
			public void run() {
            	onTimer();				
			}
		}, RECORD_DATA_DELAY, RECORD_DATA_PERIOD);
        isVisible_ = false;
    }
    
    public static Countly sharedInstance() {
        synchronized (Countly.class) { 
            if (sharedInstance_ == null) {
            	synchronized (Countly.class) {
            		sharedInstance_ = new Countly();
            	}
            }
        }
        return sharedInstance_;
    }
    
    private void onStartHelper() {
        isVisible_ = true;
    }
    private void onStopHelper() {
    	if(eventQueue_.size() > 0){
    		queue_.recordEvents(eventQueue_.events(),true);
    	}
        isVisible_ = false;
		if (timer_ != null) {
			// After onStop the timer is gone; onStart does not create a new one, so later records
			// are flushed only by the size limit or by explicit commits.
			timer_.cancel();
			timer_.purge();
			timer_ = null;
		}
    }
    private void onTimer() {
        if (!isVisible_)
            return;

        if (eventQueue_.size() > 0){
            queue_.recordEvents(eventQueue_.events(),false);
		}
    }
    
    // 程序入口
    public void onStart() {
        onStartHelper();
    }
    
    // 程序退出
    public void onStop() {
       onStopHelper();
    }
    
    public void recordEvent(final String key, final boolean onstop) {
       Logger.logInfo(TAG, key);
       // The sign-up record is told by its own type, before it is encoded into a batch, and goes
       // out alone: the events before it are sent on first.
       if (key.contains("\"type\":\"track_signup\"")) {
           // Locking eventQueue_ shares the monitor that EventQueue's own methods use, so no other
           // thread's record can slip between the flush and the sign-up batch.
           synchronized (eventQueue_) {
               if (eventQueue_.size() > 0) {
                   queue_.recordEvents(eventQueue_.events(), false);
               }
               eventQueue_.recordEvent(key);
               queue_.recordEvents(eventQueue_.events(), false, true);
           }
           return;
       }
       eventQueue_.recordEvent(key); 
       // Example: with 14 records pending, the 15th raises the size to 15 and the whole batch is
       // sent.
       if (onstop || eventQueue_.size() >= RECORD_SUM_FOR_SEND) {
           queue_.recordEvents(eventQueue_.events(),false);
       }
    }
}
