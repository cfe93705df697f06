/*
 * Logging callback with info, warn and error levels taking varargs strings, plus a flush.
 */
package app.sync.callback;

public interface LogSink {
    void info(String... s);
    void warn(String... s);
    void error(String... s);
    void flush();
}
