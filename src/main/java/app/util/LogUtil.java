package app.util;

/**
 * The app log under the name some screens use; the methods are those of Logger.
 */
public class LogUtil extends Logger {
}
