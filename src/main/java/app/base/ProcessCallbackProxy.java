/*
 * Wraps an export listener so that finish, failure and cancel each release all cached framebuffers
 * first, then notify the optional wrapped listener, and last clear the editor's exporting flag.
 * Progress is passed straight through without touching the cache or the flag.
 */
package app.base;

import gpu.framebuffer.FramebufferCache;

public class ProcessCallbackProxy implements TimelineEditor.ExportListener {

    public final TimelineEditor editor;
    public final TimelineEditor.ExportListener callback;

    public ProcessCallbackProxy(TimelineEditor editor, TimelineEditor.ExportListener callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public void onFinished(String outputPath) {
        FramebufferCache.getInstance().releaseAll();

        if (callback != null) {
            callback.onFinished(outputPath);
        }

        // Cleared only after the wrapped callback returns, so while that callback runs the editor
        // still has exporting set.
        editor.exporting = false;
    }

    @Override
    public void onFailed(String outputPath) {
        FramebufferCache.getInstance().releaseAll();

        if (callback != null) {
            callback.onFailed(outputPath);
        }

        editor.exporting = false;
    }

    @Override
    public void onCancel() {
        FramebufferCache.getInstance().releaseAll();

        if (callback != null) {
            callback.onCancel();
        }

        // onCancel also clears the exporting flag, the same as finish and failure.
        editor.exporting = false;
    }

    @Override
    public void onProgress(float progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }
}
