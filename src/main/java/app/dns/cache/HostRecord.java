/*
 * Holds one host lookup result for the HostInfo interface. The constructor stores key, host, ip,
 * source and expiry in final fields, and each getter returns its field as stored.
 */
package app.dns.cache;

import app.dns.model.HostInfo;

public class HostRecord implements HostInfo {

    public final String key;
    public final String host;
    public final String ip;
    public final String source;
    /**
     * A boxed Long, so it may be null, and the constructor does not check it.
     */
    public final Long expiry;

    public HostRecord(final String key,
                      final String host,
                      final String ip,
                      final String source,
                      final Long expiry) {
        this.key = key;
        this.host = host;
        this.ip = ip;
        this.source = source;
        this.expiry  = expiry;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public Long getExpiry() {
        return expiry;
    }

    @Override
    public String getIp() {
        return ip;
    }
}
