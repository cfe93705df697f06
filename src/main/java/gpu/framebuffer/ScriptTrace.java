/*
 * Records a name and the wall-clock time in milliseconds at construction. create is a plain
 * factory that does the same.
 */
package gpu.framebuffer;

/**
 * A named trace of one render script (e.g. "scriptRebuild"), keeping when it was created.
 */
public class ScriptTrace {
    public final String name;
    public final long createdAt;

    public ScriptTrace(String name) {
        this.name = name;
        this.createdAt = System.currentTimeMillis();
    }

    public static ScriptTrace create(String name) {
        return new ScriptTrace(name);
    }
}
