package app.dns.model;

/**
 * One resolved host: the cache key, the host name, its address, where the answer came from and
 * when it expires.
 */
public interface HostInfo {

    String getKey();

    String getHost();

    String getSource();

    Long getExpiry();

    String getIp();
}
