/*
 * Callback pair that is given a ReeeFileInfo when it is added and when it is removed.
 */
package video.file.callback;

import com.jaltetra.videoedit.modle.ReeeFileInfo;

public interface FileInfoListener {

    void onFileAdded(ReeeFileInfo info);

    void onFileRemoved(ReeeFileInfo info);
}
