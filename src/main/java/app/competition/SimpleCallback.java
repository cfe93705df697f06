/*
 * Declares one no-argument callback, onSelected, whose reaction each implementation supplies.
 */
package app.competition;

public interface SimpleCallback {
    void onSelected();
}
