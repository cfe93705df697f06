/*
 * Keeps each tag's timeline decoration in step across four places: a timing bean, a bar view, an
 * overlay layout and the shared selected tag. setup must supply the editor and scroll view before
 * most methods run, since they dereference both. getDraft loads beans from JSON, and
 * attachToChunks or locateBeanInChunks anchor a bean to a chunk and a relative scale.
 * refreshBeanTiming then has normalizeBeanTiming recompute times from that anchor and write the
 * effect or music range, after which positionBar places the bar and relayoutBars stacks
 * overlapping bars. selectTag and updateVisibility decide which bar opens and which layout shows,
 * and removeBar tears a tag down across the maps, the project and the views.
 */
package app.typeset;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jaltetra.videoedit.VideoEditUi.TypesetResolveBean;
import com.jaltetra.videoedit.View.BaseBarView;
import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.jaltetra.videoedit.View.MyRelativeLayout;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;

import app.base.TimelineEditor;
import app.media.video.CheckUtils;
import app.timeline.decorate.DecorateBlockView;
import app.timeline.model.Chunk;
import effect.layer.EffectItem;
import videoedit.chunk.LayoutParamsUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class TypesetManager {
    public Context mContext;
    /**
     * Bars keyed by tag. The constructor creates a LinkedHashMap, so loops visit the bars in
     * insertion order.
     */
    public Map<String, BaseBarView> barViews;
    /**
     * Tag of the active decoration. updateVisibility compares it with the view tags, and an empty
     * value selects nothing.
     */
    public String selectedTag;

    /**
     * Beans kept as a list as well; removeBar drops the entries whose tag equals the removed tag.
     */
    public List<TypesetResolveBean> beanList;

    public ReeeScrollProgressView scrollProgressView;
    /**
     * Replaced in getDraft by the volumes stored on the scroll view, or by an empty map when those
     * are null.
     */
    public Map<String,Float> musicVolmeMaps;
    /**
     * Overlay layouts keyed by tag. updateVisibility shows only the layout whose own tag equals
     * selectedTag.
     */
    public Map<String,TypesetItemView> layoutItems;
    public boolean isPreviewing=false;

    /**
     * Editor supplied by setup and null until then; getDraft, removeUnmatchedBeans, removeBar and
     * normalizeBeanTiming all call it.
     */
    public TimelineEditor project;

    public String TAG = "TypesetManager";


    /**
     * Creates empty maps and an empty list but leaves project and scrollProgressView unset, since
     * only setup assigns them. onInit runs last and is an empty hook here.
     */
    public TypesetManager(Context context) {
        this.mContext = context;

        barViews = new LinkedHashMap<>();
        resolveBeans = new LinkedHashMap<>();
        beanList = new ArrayList<>();
        musicVolmeMaps = new HashMap<>();
        layoutItems= new HashMap<>();

        onInit();
    }

    /**
     * Static entry point that DelayedVisibilityTask uses to run updateVisibility after a delay.
     */
    public static void applyVisibility(TypesetManager typesetManager, boolean isOpen) {
        typesetManager.updateVisibility(isOpen);
    }

    public void onInit() {

    }

    /**
     * Timing beans keyed by tag. Order matters: arrangeBars walks them from last to first, and
     * selectSpecialTag takes the first match. getDraft replaces this map, with an empty
     * LinkedHashMap when parsing yields nothing.
     */
    public Map<String, TypesetResolveBean> resolveBeans;


    /**
     * Finds the first bean of type "8" in map order, makes it the selection and hands it to
     * reselectCurrent, which removes its bar without a build event. Nothing happens when no such
     * bean exists.
     */
    public void selectSpecialTag() {
        if (resolveBeans != null && !resolveBeans.isEmpty()){
            List<String> tags=new ArrayList<>(resolveBeans.keySet());
            String tag = null;
            for (int i=0;i<resolveBeans.size();i++) {
                TypesetResolveBean bean=resolveBeans.get(tags.get(i));
                if (bean.getType().equals("8")){
                    tag = tags.get(i);
                    break;
                }
            }
            if (TextUtils.isEmpty(tag))
                return;
            selectedTag = tag;
            reselectCurrent(false);
        }

    }

    public void relayoutAll() {
        relayoutBars(null);
    }

    /**
     *  for update only, when not need to resort
     */
    public void updateAll(boolean reorder) {
        // An empty tag makes refreshBeanTiming process every bean, with resort false and reorder
        // passed through.
        refreshBeanTiming("", false, reorder);
    }


    /**
     * Opens the selected bar and closes or refreshes the others,
     * then shows only the layout of the selected tag.
     */
    public final void updateVisibility(boolean isOpen) {
        // A bar counts as selected when its view tag equals selectedTag. The selected bar gets the
        // requested open state and Z 100, so it draws above the others at Z 0. When opening, the
        // other bars are closed; otherwise they are only refreshed.
        for (String key : barViews.keySet()) {
            boolean isSelected = barViews.get(key) != null && TextUtils.equals((String) barViews.get(key).getTag(), selectedTag);

            if (isSelected) {
                barViews.get(key).setOpen(isOpen);
            } else {
                if (isOpen) {
                    barViews.get(key).close();
                } else {
                    barViews.get(key).updateView();
                }
            }

            if (isSelected) {
                barViews.get(key).getView().setZ(100);
            }else {
                barViews.get(key).getView().setZ(0);
            }

        }
        // Only the selected layout is visible, and it takes touches only while its item is not
        // expanded. Every other layout is hidden, with setLanjie(true) and touch off.
        for (String key : layoutItems.keySet()) {
            MyRelativeLayout layout = layoutItems.get(key).getLayout();
            boolean visible = TextUtils.equals((String) layout.getTag(), selectedTag);
            if (visible) {
                layout.setVisibility(View.VISIBLE);
                layout.setLanjie(false);
                layout.touchEnabled = !layoutItems.get(key).isExpanded();
            }
            else {
                layout.setVisibility(View.INVISIBLE);
                layout.setLanjie(true);
                layout.touchEnabled = false;
            }
        }
        // Runs last so that the time-window check for types 2 and 6 can hide the selected layout
        // again.
        updateTypesetVisibility();
    }



    /**
     * Pauses playback, removes the selected tag's bar (posting a build event only when animate is
     * true) and sets studio mode 0.
     */
    public void reselectCurrent(boolean animate) {
        scrollProgressView.pausePlayback();
        removeBar(selectedTag, animate);
        scrollProgressView.setStudioMode(0);
    }


    /**
     * Stacks the overlapping bars of one group.
     *
     * @param forward  true for video and typeset bars, false for the others
     */
    public void arrangeBarsAll(boolean forward){
        arrangeBars(forward, null);
    }

    /**
     * Anchors a bean to chunks. The start chunk is the first whose running total of durations
     * reaches the start time: durations 2, 3 and 4 with start 4 give totals 2 and then 5, so index
     * 1. The index stays 0 when no total reaches the start.
     */
    public void locateBeanInChunks(TypesetResolveBean bean) {
        float pts = bean.getStartTime();
        float currentDuration = 0;
        int chunkIndex = 0;
        List<Float> chunkDurations=scrollProgressView.getChunkDurations();
        for (int i = 0; i < chunkDurations.size(); i++) {
            float duration = chunkDurations.get(i);
            currentDuration = currentDuration + duration;
            if (pts <= currentDuration) {
                chunkIndex = i;
                break;
            }
        }

        //确定当前打点在当前的chunk.
        float scale = scrollProgressView.computeTailorScale(pts, chunkIndex, -1.0);
        // The scale returned by computeTailorScale for -1.0 is stored together with the chunk id
        // and the chunk's original duration in seconds; normalizeBeanTiming later feeds all three
        // to getChunkTimeOffset.
        bean.setChunkScale(scale);
        Chunk chunk = scrollProgressView.project.getChunk(chunkIndex);
        String insertChunkId = chunk.getChunkId();
        bean.setInsertChunkId(insertChunkId);
        float originDuration = chunk.getOriginTimeRange().getDuration().getSecond();
        bean.setOriginalDuration(originDuration);

        String type = bean.getType();
        // Types 2, 6 and 7 also get an end anchor for start plus keep time. That search uses
        // getChunkDuration over getChunks, and if no running total reaches the end, the end fields
        // keep their old values.
        if (type.equals("2") || type.equals("6") || type.equals("7")) {
            float endPts = bean.getStartTime() + bean.getKeepTime();
            float endCurrentDuration = 0;
            for (int i = 0; i < scrollProgressView.project.getChunks().size(); i++) {
                float keepDuration = scrollProgressView.getChunkDuration(i);
                endCurrentDuration = endCurrentDuration + keepDuration;
                if (endCurrentDuration >= endPts) {
                    Chunk endChunk=(Chunk) scrollProgressView.project.getChunks().get(i);
                    String endInsertChunkId = endChunk.getChunkId();
                    float endScale = scrollProgressView.computeTailorScale(endPts, i, -1.0);
                    bean.setEndInsertChunkId(endInsertChunkId);
                    bean.setEndChunkScale(endScale);
                    bean.setEndOriginalDuration(endChunk.getOriginTimeRange().getDuration().getSecond());
                    break;
                }
            }
        }
    }


    /**
     * Staggers bars of one group that start at nearly the same pixel by giving each a start offset
     * through setStartTime.
     */
    public void arrangeBars(boolean forward, List<String> excluded) {
        if (resolveBeans == null) return;
        List<Integer> startTimes = new ArrayList<>();
        List<Integer> decorateTypes = new ArrayList<>();
        // The entries are copied and walked with previous() from the end, so the last inserted
        // bean is handled first.
        ListIterator iterator = new ArrayList<>(resolveBeans.entrySet()).listIterator(resolveBeans.size());
        while (iterator.hasPrevious()) {
            Map.Entry<String, TypesetResolveBean> entry = (Map.Entry<String, TypesetResolveBean>) iterator.previous();
            String key = entry.getKey();
            if (excluded != null && excluded.contains(key)) continue;

            String tempType = resolveBeans.get(key).getType();
            // 匹配到了
            if (forward == (tempType.equals("0")
                    || tempType.equals("2") || tempType.equals("6")
                    || tempType.equals("7"))) {
                BaseBarView barview = barViews.get(key);
                if (barview == null) continue;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) barview.getView().getLayoutParams();
                int decorateOffset = 1;
                // Bars already handled in this group whose left margin lies within 5 px of this
                // one count as stacked. Going forward, the smallest of their bar indices is kept,
                // starting from 1. Otherwise the index of the last such bar is kept, raised to at
                // least 0.
                if (startTimes.size() > 0) {
                    for (int j = 0; j < startTimes.size(); j++) {
                        if (Math.abs(startTimes.get(j) - p.leftMargin) <= 5) {
                            if (forward) {
                                decorateOffset = Math.min(decorateOffset, decorateTypes.get(j));
                            } else {
                                decorateOffset = Math.max(0, decorateTypes.get(j));
                            }
                        }
                    }
                    // A result of 1 counts as no stack and resets the offset to 0. Any other value
                    // loses 10 going forward or gains 10 otherwise. For example, going forward
                    // with an earlier bar of index 0 at margin 100 and this bar at 103, min(1, 0)
                    // = 0 gives setStartTime(-10).
                    if (decorateOffset != 1) {
                        decorateOffset = forward ? (decorateOffset - 10) : (decorateOffset + 10);
                        barview.setStartTime(decorateOffset);
                    } else barview.setStartTime(0);
                } else barview.setStartTime(0);

                // Records this bar's margin and index so that bars handled later in the walk can
                // stack against it.
                startTimes.add(p.leftMargin);
                decorateTypes.add(barview.getBarIndex());
            }
        }
    }



    /**
     * Parses the string returned by project.getSourcePath() as JSON into a tag-to-bean map;
     * TypesetMapToken makes it a LinkedHashMap. An empty string returns early and leaves every
     * field unchanged.
     */
    public void getDraft() {
        if (TextUtils.isEmpty(project.getSourcePath())) {
            return;
        }
        Gson gson = new Gson();
        Type type = new TypesetMapToken(this).getType();
        HashMap<String, TypesetResolveBean> resolveBeanHashMap = null;
        // Errors from parsing and from removeUnmatchedBeans are swallowed. A map parsed before
        // such an error is kept unfiltered, and a failed parse leaves null, which becomes an empty
        // map below.
        try {
            resolveBeanHashMap = gson.fromJson(project.getSourcePath(), type);
            removeUnmatchedBeans(resolveBeanHashMap);
        } catch (Exception e) {
        }
        resolveBeans = resolveBeanHashMap;
        if (resolveBeans == null) {
            resolveBeans = new LinkedHashMap<>();
        }
        // The volumes come from the scroll view's otherObject, so setup must have run first.
        musicVolmeMaps = scrollProgressView.otherObject.getMusicVolmeMaps();
        if (musicVolmeMaps == null) {
            musicVolmeMaps = new HashMap<>();
        }
    }

    /**
     * Drops beans of type 0 or 2 whose key matches no effect id in the project; beans of other
     * types stay even without an effect. Keys are collected first and removed afterwards, because
     * removing from the map while iterating its key set would throw
     * ConcurrentModificationException.
     */
    public final void removeUnmatchedBeans(HashMap<String, TypesetResolveBean> typesetBeans) {
        List<EffectItem> effectItems=project.getEffects();
        List<String> allIds = new ArrayList<>();
        for (EffectItem effectItem:effectItems){
            allIds.add(effectItem.getEffectId());
        }
        if(effectItems==null || typesetBeans==null){
            return;
        }
        List<String> removeIds = new ArrayList<>();
        for (String key:typesetBeans.keySet()){
            if (!allIds.contains(key)&&(typesetBeans.get(key).getType().equals("0")||typesetBeans.get(key).getType().equals("2"))){
                removeIds.add(key);
            }
        }
        for (String removeId:removeIds){
            typesetBeans.remove(removeId);
        }
    }

    /**
     * Sets the selection. For a tag that is non-empty by CheckUtils.isEmpty, studio mode 2 is
     * restored and then mode 1 is reset. Mode 1 is checked after the restore, so a restore that
     * lands in mode 1 defers updateVisibility by 100 ms through DelayedVisibilityTask. In every
     * other case updateVisibility runs at once, and any exception it throws is only printed.
     */
    public void selectTag(String tag, boolean postit) {
        this.selectedTag = tag;

        boolean isAddMode2 = CheckUtils.isEmpty(selectedTag);
        boolean fullscreenTriggered = false;
        if (!isAddMode2) {
            if (scrollProgressView.studioMode == 2) {
                scrollProgressView.restoreStudioMode();
                fullscreenTriggered = true;
            }
            if (scrollProgressView.studioMode == 1) {
                scrollProgressView.resetStudio();
                if (fullscreenTriggered) {
                    scrollProgressView.handler.postDelayed(new DelayedVisibilityTask(this, postit), 100);
                    return;
                }
            }
        }
        try {
            updateVisibility(postit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * 1、从barview里面删除
     * 2、从effectItem里删除
     * 3、从array里面删除
     * 4、从layout里面删除
     *
     * 根据bean的种类进行相对应的删除考虑，移除掉指定layout
     */
    public void removeBar(String typeTag, boolean needBuild) {
        // An empty tag removes nothing. The bean is removed first; for bgMusic and soundEffect
        // bars the project overlay is removed too, and with needBuild a BuildEventPoster is posted
        // after 300 ms.
        if (TextUtils.isEmpty(typeTag)) return;
        resolveBeans.remove(typeTag);
        if (barViews.get(typeTag) != null)
        switch (barViews.get(typeTag).getDecorateType()) {
            case bgMusic:
            case soundEffect:
                project.removeOverlay(typeTag);
                if (needBuild) scrollProgressView.handler.postDelayed(new BuildEventPoster(this), 300);
                break;
        }
        // The view is detached only as removeDecorView decides, and then the bar and layout
        // entries for the tag are dropped.
        if (barViews.get(typeTag) != null && barViews.get(typeTag).getView() != null)
            removeDecorView(barViews.get(typeTag).getView(), barViews.get(typeTag).getDecorateType());
        barViews.remove(typeTag);
        layoutItems.remove(typeTag);
        // With no bars left, studio mode 9 falls back to 0.
        if (barViews.size() <= 0) {
            if (scrollProgressView.studioMode == 9) {
                scrollProgressView.setStudioMode(0);
            }
        }
        // 从保存数据源的list里面办
        for (int i = 0; i < beanList.size(); i++) {
            if (TextUtils.equals(typeTag, (String) beanList.get(i).getTag())) {
                beanList.remove(i);
            }
        }
        // Restacks the remaining bars of both groups.
        relayoutAll();

    }

    /**
     * 移除掉barview
     */
    public final void removeDecorView(View view, BaseBarView.DecorateType type) {
        // Bars of visual decorate types are left in place; only other types are detached from
        // coverTrack.
        if (!BaseBarView.isVisualType(type)) {
            scrollProgressView.coverTrack.removeView(view);
        }
    }

    /**
     * Places a tag's bar at left margin timeToPixel(start) plus half the screen width minus dp_16
     * and passes its width to setEndTime. When the start exceeds the display duration, the display
     * duration is used instead, with width 0. For types 2, 6 and 7 the width is the pixel span
     * from start to start plus keep. For the rest, the playback time of the start plus the keep
     * time goes through pixelToDuration before the start pixel is subtracted.
     */
    public void positionBar(String tag, boolean postit) {



        float minioffset;
        int decolleftMargin;
        if (resolveBeans.get(tag).getStartTime() > resolveBeans.get(tag).getTypesetDisplayDuartion()) {
            minioffset = resolveBeans.get(tag).getTypesetDisplayDuartion();
            decolleftMargin = 0;
        } else {
            minioffset = resolveBeans.get(tag).getStartTime();
            String tempType = resolveBeans.get(tag).getType();
            if (tempType.equals("2") || tempType.equals("6") || tempType.equals("7")) {
                float rightMargin = scrollProgressView.timeToPixel(resolveBeans.get(tag).getStartTime() + resolveBeans.get(tag).getKeepTime(), true);
                float leftMargin = scrollProgressView.timeToPixel(resolveBeans.get(tag).getStartTime(), true);
                decolleftMargin = (int) (rightMargin - leftMargin);
            } else {
                float rightMargin = scrollProgressView.speedController.toPlaybackTime(resolveBeans.get(tag).getStartTime()) + resolveBeans.get(tag).getKeepTime();
                rightMargin = scrollProgressView.pixelToDuration(rightMargin);
                float leftMargin = scrollProgressView.timeToPixel(resolveBeans.get(tag).getStartTime(), true);
                decolleftMargin = (int) (rightMargin - leftMargin);
            }
        }
        // the decoView
        if (barViews.get(tag) == null) {
            return;
        }
        int matchParrentWidth = (int) scrollProgressView.timeToPixel(minioffset, true);
        matchParrentWidth += scrollProgressView.screenWidth / 2;
        matchParrentWidth = matchParrentWidth - scrollProgressView.dp_16;

        // Removing the offsets again gives the start pixel. If that pixel plus the width passes
        // getAllItemWidth, the width is cut so the bar ends there: start 900, width 300 and total
        // 1000 give width 100.
        if ((matchParrentWidth - scrollProgressView.screenWidth / 2 + scrollProgressView.dp_16 + decolleftMargin) > scrollProgressView.getAllItemWidth()) {
                decolleftMargin = scrollProgressView.getAllItemWidth() - (matchParrentWidth - scrollProgressView.screenWidth / 2 + scrollProgressView.dp_16);
        }

        LayoutParamsUtil.setRelativeLeftMargin(barViews.get(tag).getView(), matchParrentWidth);
        barViews.get(tag).setEndTime(decolleftMargin);
    }

    /**
     * Checks whether the tag's span in playback time meets another bean of the same group, where
     * types 0, 2, 6 and 7 form one group and all others the second. An unknown tag returns false.
     */
    public boolean hasOverlap(String tag) {
        if (!resolveBeans.containsKey(tag)) {
            return false;
        }
        List<Float> leftMargins = new ArrayList<>();
        float startTp = resolveBeans.get(tag).getStartTime();
        float startTk = resolveBeans.get(tag).getKeepTime();
        startTp = scrollProgressView.speedController.toPlaybackTime(startTp);
        String type = resolveBeans.get(tag).getType();
        // For types 2, 6 and 7 the end time is converted as a whole; for other types the keep time
        // is added unconverted to the converted start.
        if (type.equals("2") || type.equals("6") || type.equals("7")) {
            float endPts = resolveBeans.get(tag).getStartTime() + startTk;
            float newStartTk = scrollProgressView.speedController.toPlaybackTime(endPts);
            startTk = newStartTk - startTp;
        }
        startTk = startTp + startTk;

        boolean isVideoOrTypeset = false;
        if (type.equals("0") || type.equals("2") || type.equals("6") || type.equals("7")) {
            isVideoOrTypeset = true;
        }
        for (Map.Entry<String, TypesetResolveBean> stringTypesetResolveBeanEntry : resolveBeans.entrySet()) {
            String newtype = stringTypesetResolveBeanEntry.getValue().getType();
            boolean isNewVideoOrTypeset = false;
            if (newtype.equals("0") || newtype.equals("2") || newtype.equals("6") || newtype.equals("7")) {
                isNewVideoOrTypeset = true;
            }
            if (isVideoOrTypeset != isNewVideoOrTypeset) {
                continue;
            }
            float newStartTp = stringTypesetResolveBeanEntry.getValue().getStartTime();
            float newStartTk = stringTypesetResolveBeanEntry.getValue().getKeepTime();
            newStartTp = scrollProgressView.speedController.toPlaybackTime(newStartTp);
            if (newtype.equals("2") || newtype.equals("6") || newtype.equals("7")) {
                float endPts = stringTypesetResolveBeanEntry.getValue().getStartTime() + newStartTk;
                float newTempTk = scrollProgressView.speedController.toPlaybackTime(endPts);
                newStartTk = newTempTk - newStartTp;
            }
            newStartTk = newStartTp + newStartTk;
            // Spans are compared after rounding to two decimals and with strict bounds, so spans
            // that only touch do not count: 1–3 against 3–5 fails on 3 < 3.
            if (CheckUtils.round(startTp, 2) < CheckUtils.round(newStartTk, 2) && CheckUtils.round(newStartTp, 2) < CheckUtils.round(startTk, 2)) {
                leftMargins.add(newStartTp);
            }
        }

        // The scan includes the tag's own entry, which matches itself whenever its rounded start
        // lies below its rounded end, so more than one match is needed.
        return leftMargins.size() > 1;
    }

    /**
     * Refreshes one tag with reorder true; refreshBeanQuiet calls this with postit false.
     */
    public void refreshBean(String tag, boolean postit) {
        refreshBeanTiming(tag, postit, true);
    }


    /**
     *    根据指定tag，选中后重新更新视图
     */
    public void selectTagWithVisibility(String tag) {
        selectTag(tag, true);
    }

    public void refreshBeanQuiet(String tag) {
        refreshBean(tag, false);
    }

    /**
     * Calls toggleOpenOnClick on every decorate block bar, which closes the open ones.
     */
    public void notifyBarViews() {
        if (barViews != null&&!barViews.isEmpty()) {
            for (Map.Entry<String, BaseBarView> entry : barViews.entrySet()) {
                BaseBarView value=entry.getValue();
                // Bars of any other class are skipped.
                if (entry.getValue() instanceof DecorateBlockView){
                    ((DecorateBlockView)value).toggleOpenOnClick();
                }
            }
        }
    }



    /**
     * Reads the beans from scrollProgressView.typesetHelper rather than from this object's field.
     * For a selected bean of type 2 or 6 that has a layout, the layout shows only while the
     * playhead lies after the start and at most at start plus keep. With start 2 and keep 3, it is
     * hidden at exactly 2 and shown from just past 2 through 5.
     */
    public void updateTypesetVisibility() {
        Map<String, TypesetResolveBean> resolveBeans = scrollProgressView.typesetHelper.resolveBeans;
        if (resolveBeans == null) return;
        TypesetResolveBean bean = resolveBeans.get(selectedTag);
        if (null != bean && (("" + 2).equals(bean.getType()) || ("" + 6).equals(bean.getType()))
                && layoutItems.get(selectedTag) != null) {
            if (scrollProgressView.computeCurrentDuration(true) > bean.getStartTime() && scrollProgressView.computeCurrentDuration(true) <= bean.getStartTime() + bean.getKeepTime()) {
                layoutItems.get(selectedTag).getLayout().setVisibility(View.VISIBLE);
            } else {
                layoutItems.get(selectedTag).getLayout().setVisibility(View.INVISIBLE);
            }
        }
        // Empty hook here, run after every visibility pass.
        onStateChanged();
    }

    public void onStateChanged() {

    }

    /**
     * 选中了什么，或者某些功能工作室的状态改变，全局重置根据选中选项导致的状态
     */
    public void resetLayouts() {
        // Turns off touch on every layout first. The empty selection then passes through selectTag
        // with postit true: studio-mode handling is skipped, and updateVisibility closes every bar
        // and hides every layout whose tag is non-empty.
        for (String key : layoutItems.keySet()) {
            layoutItems.get(key).getLayout().setLanjie(true);
            layoutItems.get(key).getLayout().touchEnabled = false;
        }
        selectTagWithVisibility("");
    }

    public void onIndexChanged(boolean isFeatureMode, int index) {

    }

    /**
     * Must run before most methods, because they dereference project and scrollProgressView.
     */
    public void setup(TimelineEditor player, ReeeScrollProgressView scrollProgressView) {
        this.project = player;
        this.scrollProgressView = scrollProgressView;
    }

    /**
     * Stacks overlapping bars of both groups, skipping the excluded keys.
     */
    public void relayoutBars(List<String> excluded) {
        // Stacks the forward group first and then the rest; both passes skip the excluded keys.
        arrangeBars(true, excluded);
        arrangeBars(false, excluded);
    }

    /**
     * Anchors a bean the same way as locateBeanInChunks, but returns at once when the bean already
     * has a start chunk id, and the start search uses getChunkCount and getChunkDuration. A start
     * past every running total keeps index 0.
     */
    public void attachToChunks(TypesetResolveBean bean) {
        if (bean.getInsertChunkId() != null) return;
        float pts = bean.getStartTime();
        float currentDuration = 0;
        int chunkIndex = 0;

        for (int i = 0; i < scrollProgressView.project.getChunkCount(); i++) {
            float duration = scrollProgressView.getChunkDuration(i);
            currentDuration = currentDuration + duration;
            if (currentDuration >= pts) {
                chunkIndex = i;
                break;
            }
        }

        //确定当前打点在当前的chunk.
        float scale = scrollProgressView.computeTailorScale(pts, chunkIndex, -1.0);
        bean.setChunkScale(scale);
        Chunk chunk = scrollProgressView.project.getChunk(chunkIndex);
        String insertChunkId = chunk.getChunkId();
        bean.setInsertChunkId(insertChunkId);
        float originalDuration = chunk.getOriginTimeRange().getDuration().getSecond();

        bean.setOriginalDuration(originalDuration);

        String type = bean.getType();
        if (type.equals("2") || type.equals("6") || type.equals("7")) {
            float endPts = bean.getStartTime() + bean.getKeepTime();
            float endCurrentDuration = 0;
            for (int i = 0; i < scrollProgressView.project.getChunks().size(); i++) {
                float keepDuration = scrollProgressView.getChunkDuration(i);
                endCurrentDuration = endCurrentDuration + keepDuration;
                if (endCurrentDuration >= endPts) {
                    Chunk endChunk = (Chunk) scrollProgressView.project.getChunks().get(i);
                    String endInsertChunkId = endChunk.getChunkId();
                    float endScale = scrollProgressView.computeTailorScale(endPts, i, -1.0);
                    bean.setEndInsertChunkId(endInsertChunkId);
                    bean.setEndChunkScale(endScale);
                    bean.setEndOriginalDuration(endChunk.getOriginTimeRange().getDuration().getSecond());
                    break;
                }
            }
        }
    }


    /**
     * Returns the longest bar key containing the given name plus "tag",
     * or the name itself, followed by the project id.
     */
    public String buildMediaPath(String tempForAdd) {
        String name = "";
        for (String key : barViews.keySet()) {
            // Every key contains the empty string, so an empty argument picks the longest key, and
            // with no bars the result is just the separator and the project id. With keys music
            // and music2, the argument music yields music2tag, then the separator and the id.
            if (key.contains(tempForAdd) && key.length() > name.length()) {
                name = key;
            }
        }
        name = name.isEmpty() ? tempForAdd : (name + "tag");
        return name + File.separator + project.getProjectId();
    }



    /**
     * Normalizes the timing of one tag, or of all tags when the tag is empty,
     * and positions their bars.
     */
    public void refreshBeanTiming(String tag, boolean resort, boolean reorder) {
        // With a tag, only that bean is normalized and placed. With an empty tag, every bean is
        // normalized before any bar is placed, with one frame refresh in between, and no beans
        // means nothing happens. resort becomes positionBar's postit, and reorder goes to
        // normalizeBeanTiming.
        if (!TextUtils.isEmpty(tag)) {
            normalizeBeanTiming(tag, reorder);

            scrollProgressView.player.refreshFrame();
            positionBar(tag, resort);
        } else {
            if (resolveBeans != null && resolveBeans.size()>0){
                for(String key:resolveBeans.keySet()){
                    normalizeBeanTiming(key, reorder);
                }

                scrollProgressView.player.refreshFrame();
                for(String key:resolveBeans.keySet()){
                    positionBar(key, resort);
                }
            }
        }

    }

    /**
     * Recomputes the start and keep time of a bean from its chunk position,
     * clamps them to the total duration and applies the resulting range.
     */
    public final void normalizeBeanTiming(String tag, boolean reorder) {
        // The total from getAllTransitionDuration bounds every time computed below.
        float transitionDuartion = scrollProgressView.getAllTransitionDuration();
        TypesetResolveBean resolveBean = resolveBeans.get(tag);
        String decorateType = resolveBean.getType();
        float minioffset = scrollProgressView.getChunkTimeOffset(resolveBean.getInsertChunkId(), resolveBean.getChunkScale(), resolveBean.getOriginalDuration());
        // An offset of exactly 0 falls back to the stored start time. The result is then raised to
        // getChunkOffset and lowered to getChunkStartTime for the start chunk, in that order, so
        // the upper bound wins if the two cross.
        minioffset = minioffset == 0 ? resolveBean.getStartTime() : minioffset;
        float chunkOffset = scrollProgressView.getChunkOffset(resolveBean.getInsertChunkId());
        if (minioffset < chunkOffset) {
            minioffset = chunkOffset;
        }
        float chunkStartTime = scrollProgressView.getChunkStartTime(resolveBean.getInsertChunkId());
        if (minioffset > chunkStartTime) {
            minioffset = chunkStartTime;
        }
        resolveBean.setStartTime(minioffset);

        if (decorateType.equals("2") || decorateType.equals("6") || decorateType.equals("7")) {
            float endinserttime = scrollProgressView.getChunkTimeOffset(resolveBean.getEndInsertChunkId(), resolveBean.getEndChunkScale(), resolveBean.getEndOriginalDuration());
            // For the end offset, a negative value sets keep time 0, zero leaves the old keep
            // time, and any other value makes the keep time end minus start.
            if (endinserttime < 0) {
                resolveBean.setKeepTime(0);
            } else if (endinserttime != 0)
                resolveBean.setKeepTime(endinserttime - resolveBean.getStartTime());
        }

        // 极端状况
        if (resolveBean.getStartTime() >= transitionDuartion) {
            // A start at or past the total is pinned to the total, with zero keep time and a
            // display duration equal to the total.
            resolveBean.setStartTime(transitionDuartion);
            resolveBean.setTypesetDisplayDuartion(transitionDuartion);
            resolveBean.setKeepTime(0);
            // 如果keeptime+startime超过了全屏，重设keeptime
        } else if (resolveBean.getStartTime() <= transitionDuartion) {
            // The display duration mirrors the start. If start plus keep reaches the total, the
            // keep time is cut to fit and the end trim is recomputed.
            resolveBean.setTypesetDisplayDuartion(resolveBean.getStartTime());
            if (resolveBean.getStartTime() + resolveBean.getKeepTime() >= transitionDuartion) {
                resolveBean.setKeepTime(transitionDuartion - resolveBean.getStartTime());
                // The end trim is the audio length minus the start trim and the kept length; with
                // audio 10, no start trim, end 8 and start 3, that is 5.
                resolveBean.setEndTailorDuartion(resolveBean.getAudioDuartion() - resolveBean.getStartTailorDuartion() - (transitionDuartion - resolveBean.getStartTime()));
            } else if (resolveBean.getStartTime() + resolveBean.getKeepTime() < transitionDuartion) {
                // A type 0 bean shorter than its video time is lengthened to the room left or to
                // the video time, whichever is less: total 10, start 4, keep 2 and video 5 give
                // keep 5.
                if (resolveBean.getType().equals("0") && resolveBean.getKeepTime() < resolveBean.getVideoTime()) {
                    float tempKeepTime = transitionDuartion - resolveBean.getStartTime();
                    tempKeepTime = tempKeepTime >= resolveBean.getVideoTime() ? resolveBean.getVideoTime() : tempKeepTime;
                    resolveBean.setKeepTime(tempKeepTime);
                }
            }
        }

        // Applies the result. Types 2, 6 and 7 convert both start and end to playback time and use
        // the difference as the duration. Type 0 converts only the start and uses the keep time as
        // the duration. Types 5, 8 and 9 go to updateMusicRange with reorder, and other types get
        // no range.
        if (decorateType.equals("2") || decorateType.equals("6") || decorateType.equals("7")) {
            float st = 0;
            float ducration = 0;
            if (resolveBean.getStartTime() > resolveBean.getTypesetDisplayDuartion()) {
                st = scrollProgressView.speedController.toPlaybackTime(resolveBean.getTypesetDisplayDuartion());
                ducration = scrollProgressView.speedController.toPlaybackTime(resolveBean.getTypesetDisplayDuartion() + resolveBean.getKeepTime());
            } else {
                st = scrollProgressView.speedController.toPlaybackTime(resolveBean.getStartTime());
                ducration = scrollProgressView.speedController.toPlaybackTime(resolveBean.getStartTime() + resolveBean.getKeepTime());
            }
            ducration = ducration - st;
            project.setEffectRange(new CMTimeRange(new CMTime(st, 1000L), new CMTime(ducration, 1000L)), tag);
        } else if (decorateType.equals("0")) {
            float st = scrollProgressView.speedController.toPlaybackTime(resolveBean.getStartTime());
            project.setEffectRange(new CMTimeRange(new CMTime(st, 1000L), new CMTime(resolveBean.getKeepTime(), 1000L)), tag);
        } else if (
                decorateType.equals("5") || decorateType.equals("8") || decorateType.equals("9")) {
            scrollProgressView.updateMusicRange(tag, resolveBean, reorder);
        }
    }
}
