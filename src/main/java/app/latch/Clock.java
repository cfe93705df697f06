/*
 * Returns the wall-clock time in milliseconds from System.currentTimeMillis.
 */
package app.latch;

/**
 * 当前时间（毫秒），缓存的过期时间以此为准
 */
public class Clock {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
