/*
 * Contract an editing screen implements so that operation panels can drive playback, seeking,
 * chunk selection, removal, deletion and reordering, and speed, volume, transition and time
 * changes. It also covers adding chunks, undo and preview rebuilds, and lets panels query camera
 * codes by group key and video models by path. The interface holds no state and fixes no call
 * order.
 */
package app.videoedit.operation;

import com.jaltetra.videoedit.modle.MoreMultipleBean;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.model.GetVideoModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑操作时的回调
 */
public interface EditCallback {
    /**
     * @param progress 进度
     */
    void onSeekProgress(float progress);

    /**
     * 暂停
     */
    void onPause2();

    void resumePlayback();

    void play();

    /**
     * 结束操作
     */
    void stop();

    /**
     * 选择一个clip
     * */
    void selectChunk(int position);

    /**
     * 删除 滚动轴上選中的resource
     */
    void removeChunk(int position);

    void rebuildPreview();

    /**
     * The camera codes of the group key that are already used on the timeline.
     */
    List<String> getCameraCodes(String key);

    float getChunkSpeed(int position);

    void setChunkVolume(int position, float volume);

    void deleteChunks(List<Integer> selectIndices);

    void sortChunks(List<Integer> order);

    void onMultipleAngleSelected(MoreMultipleBean bean);

    /**
     * Takes a chunk position followed by the same argument shape that
     * TransitionSetter.setTransition receives: a style, a float and two booleans.
     */
    void setChunkTransition(int position, TransitionStyle style, float oldChunkTrStyleTime, boolean isReloadImgs, boolean isloadProgressView);

    void addChunk(String displayName, String filterName, float strength, boolean applyToAll);

    void setChunkTime(int position, CMTime value);

    void undo();

    GetVideoModle getVideoModel(String path);

    ArrayList<GetVideoModle> getVideoModleList();
}
