/*
 * Tracks, per host and record type, whether a cached lookup is still inside its time-to-live. put
 * builds a "host:type" key, creates an entry when none exists, and moves its expiry to the Clock
 * time plus ttl seconds. isCached checks that expiry against the current system time, and remove
 * drops the key. One shared instance is reachable through the static field or getInstance.
 */
package app.dns.cache;

import app.latch.Clock;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class HostCache {

    public static final HostCache manager = new HostCache();

    public static HostCache getInstance() {
        return manager;
    }

    private static class Entry {
        public final String host;
        public final String type;
        public Date expiry;

        public Entry(String host, String type) {
            this.host = host;
            this.type = type;
        }

        public synchronized boolean isValidAt(final Date now) {
            // An entry that was never refreshed has no expiry and counts as invalid. The test is
            // inclusive, so an entry that expires exactly at now still counts as valid.
            return expiry != null && expiry.getTime() >= now.getTime();
        }

        // ttl is given in seconds
        public synchronized void refresh(final int ttl) {
            // With ttl 60 and a Clock reading of 1000 ms, the expiry becomes 61000 ms.
            this.expiry = new Date(Clock.currentTimeMillis() + (ttl*1000));
        }
    }


    public ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<>();

    public void put(final String host, final String type, final int ttl) {
        // A null or empty host stores nothing.
        if(host != null && host.length() != 0) {
            final String key = buildKey(host, type);
            Entry entry = entries.get(key);
            if(entry == null) {
                entry = new Entry(host, type);
                entries.put(key, entry);
            }
            entry.refresh(ttl);
        }
    }

    public final String buildKey(final String host, final String type) {
        // A null part becomes "none", so host "a" with a null type gives "a:none", the same key as
        // type "none".
        return String.format("%s:%s",
                host == null ? "none" : host,
                type == null ? "none" : type);
    }

    // A missing or empty host is reported as cached.
    public boolean isCached(final String host, final String type) {
        if(host != null && host.length() != 0) {
            final String key = buildKey(host, type);
            Entry entry = entries.get(key);
            return entry != null && entry.isValidAt(new Date());
        }
        return true;
    }

    public void remove(final String host, final String type) {
        if(host != null && host.length() != 0) {
            final String key = buildKey(host, type);
            if(key != null) {
                entries.remove(key);
            }
        }
    }
}
