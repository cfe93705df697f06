/*
 * Implements every LogSink method as a no-op, so subclasses override only the levels they need.
 */
package app.sync.callback;

public abstract class AbstractLogSink implements LogSink {
    @Override
    public void info(String... s) {}
    @Override
    public void warn(String... s) {}
    @Override
    public void error(String... s) {}
    @Override
    public void flush() {}
}
