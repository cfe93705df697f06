package app.videoedit.operation;

import com.jaltetra.videoedit.modle.MoreMultipleBean;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.model.GetVideoModle;

import java.util.List;

/**
 * 编辑操作时的回调
 */
public interface EditCallback {


    /**
     * @param progress 进度
     */
    void seekProgress(float progress);

    /**
     * 暂停
     */
    void onPause2();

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


    /**
     * This redraws the editing view after the project has changed.
     */
    void refreshView();

    /**
     * This returns the list of paths for the given path.
     */
    List<String> getPathList(String path);

    float getChunkSpeed(int position);

    void setChunkSpeed(int position,float speed);

    void selectBGM();
    public void removeBgm();

    /**
     * This deletes every chunk at the given indices in one call.
     */
    void deleteChunks(List<Integer> selectIndices);

    void applyMultipleBean(MoreMultipleBean bean);

    /**
     * The two booleans control whether chunk images and the progress view are reloaded after the
     * transition is set.
     */
    void setChunkTransition(int position,TransitionStyle style, float oldChunkTrStyleTime ,boolean isReloadImgs, boolean isloadProgressView);

    void addChunk(String path,String orientation,float timemark,boolean bmenna);

    /**
     * This sets the time of the chunk at the given position.
     */
    void setChunkTime(int position, CMTime value);

    GetVideoModle getVideoModel(String path);

}
