/*
 * Keeps pending statistics records in a list loaded from CountlyDB at construction, and saves each
 * new record to the store as it is added. events() turns the whole list into one JSON array of
 * StatisticRequest objects, adding the public IP to each record's properties when it can be
 * fetched, then empties both the list and the store. All three methods lock the queue object, so a
 * new record waits while a batch is being built.
 */
package com.zallenia.reee.statistic;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util.Logger;
import app.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class EventQueue {
    public ArrayList<String> events_ = null;
    public CountlyDB countlyDB_;
    
    public EventQueue(CountlyDB countlyDB) {
        countlyDB_ = countlyDB;
        events_ = countlyDB_.getEvents();
    }
    
    // 关键方法，获得日志队列中信息并组装成JSON
    public String events() {
        final String[] result = new String[2];
        synchronized (this) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// If the lookup throws, netip stays null and the records go out without $ip.
					String netip = null;
					try {
						netip = NetworkUtil.fetchPublicIp();
					} catch (Exception e) {
						Log.e(Countly.TAG,"Net Ip="+netip);
					}

					//集合queue用于存放组装日志条目
					List<StatisticRequest> reqs = new ArrayList<StatisticRequest>();
					for (int i = 0; i < events_.size(); i++) {
						String eventData = events_.get(i);
						//添加IP地址属性
						if (!TextUtils.isEmpty(netip)) {
							String ipProperty = "\"$ip\":\"" + netip + "\",";
							// Example: "properties":{"a":1} becomes
							// "properties":{"$ip":"<ip>","a":1}; a record without that exact text
							// is left unchanged.
							eventData = eventData.replace("\"properties\":{", "\"properties\":{" + ipProperty);
						}
						Logger.logInfo(Countly.TAG, "日志提交:" + eventData);
						StatisticRequest req = new StatisticRequest(eventData);
						reqs.add(req);
					}
					//封装成JSON数据
					Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
					result[0] = gson.toJson(reqs);
					// The list and store are cleared inside the worker, after the JSON is built,
					// while the caller still holds the lock.
					events_.clear();
					countlyDB_.clearEvents();
				}
			}).start();
			// The caller polls every 300 ms until the worker has filled result[0]; an interrupt
			// only prints the trace and keeps waiting.
			while (TextUtils.isEmpty(result[0])) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
        }
        return result[0];
    }
    
    // 记录一条日志事件并保存到数据库
    public void recordEvent(String eventData) {
        synchronized (this) {
            events_.add(eventData);
            countlyDB_.saveEvents(eventData);
        }
    }
    
    public int size() {
        synchronized (this) {
            return events_.size();
        }
    }
}
