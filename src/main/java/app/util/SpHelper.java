package app.util;

/**
 * The app's shared preferences under the name some screens use; getInstance() and the getters and
 * setters are those of SharedPrefs.
 */
public class SpHelper extends SharedPrefs {
}
