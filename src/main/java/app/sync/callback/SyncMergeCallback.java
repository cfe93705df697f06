/*
 * Callback that receives three NameInfo lists: online-only entries, local-only entries and entries
 * needing an update.
 */
package app.sync.callback;

import app.naming.NameInfo;

import java.util.List;

public interface SyncMergeCallback {
    void onMerge(List<NameInfo> onlyOnline, List<NameInfo> onlyLocal, List<NameInfo> needUpdate);
}
