/*
 * Implements the decorate bar callbacks for the timeline view, turning bar pixel positions into
 * start times, keep times and trims on typeset beans. Beans are found by the bar's tag in the
 * typeset helper's resolveBeans map, which the constructor captures along with the helper. Taps
 * pause playback and post a DecorateToggleRunnable. Releases and edge trims recompute bean times
 * from the bar view's left and width, then have the helper relocate the bean in chunks, refresh it
 * and relayout. Long presses switch studio mode and the selected tag according to the decorate
 * type.
 */
package app.timeline.decorate;

import android.view.View;

import com.jaltetra.videoedit.VideoEditUi.TypesetResolveBean;
import com.jaltetra.videoedit.View.BaseBarView;
import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.jaltetra.videoedit.View.TypesetTextView;
import com.jaltetra.videoedit.modle.VideoEditBusEvent;

import de.greenrobot.event.EventBus;

import app.timeline.model.Chunk;
import app.media.video.CheckUtils;
import app.media.video.LogUtils;
import app.typeset.TypesetManager;

import java.util.Map;

/** 装饰条交互回调实现 */
public class DecorateEventHandler implements DecorateActionListener {
    public ReeeScrollProgressView activity;
    /**
     * The same map object as trackManager.resolveBeans, so beans changed here are the helper's
     * beans.
     */
    public Map<String, TypesetResolveBean> typesetBeans;
    public TypesetManager trackManager;

    public DecorateEventHandler(ReeeScrollProgressView context) {
        this.activity = context;
        this.typesetBeans = context.typesetHelper.resolveBeans;
        this.trackManager = context.typesetHelper;
    }

    @Override
    public void onItemSelected(String info) {
        if (!trackManager.isPreviewing) {
        }
    }

    @Override
    public void onBarClicked(BaseBarView barView) {
        // When pausePlayback returns true, the toggle is posted 200 ms later; otherwise it is
        // posted with no delay.
        boolean noPause = activity.pausePlayback();
        long delay = 0;
        if (noPause) {
            delay = 200;
        }
        activity.handler.postDelayed(new DecorateToggleRunnable(this, barView), delay);
    }

    @Override
    public void onInitialized() {
        trackManager.relayoutAll();
    }

    @Override
    public void onBarDragged(BaseBarView barView, float delta) {
        activity.pausePlayback();
    }

    @Override
    public void onBarReleased(BaseBarView barView, boolean hasChanged) {
        String tag = barView.getTag().toString();
        try {
            // Bar start in timeline pixels: the view's left minus half the screen width, plus
            // dp_16. This reverses the placement in TrackItemAdder. Example: left 700 on a 1080 px
            // wide screen with dp_16 = 48 gives 700 - 540 + 48 = 208.
            int move = trackManager.barViews.get(tag).getView().getLeft() - activity.screenWidth / 2 + activity.dp_16;
            //计算刻度线
            float pxDuration =(float) activity.widthToDuration(move);
            // A bar dragged before the timeline origin gives a negative time, which is clamped to
            // a start of 0.
            float realDuration = pxDuration <= 0 ? 0 : pxDuration;
            TypesetResolveBean bean = typesetBeans.get(tag);
            bean.setStartTime(realDuration);
            // Display duration is set to the start time, as TrackItemAdder does when it creates
            // the bean.
            bean.setTypesetDisplayDuartion(realDuration);

            String tag1 = barView.getTag().toString();
            String path = barView.getPath();
            switch (barView.getDecorateType()) {
                case bgMusic:
                case soundEffect:
                case audioRecord:
                    // For audio bars, the audible part is the audio length minus both trims. If
                    // start plus audible part runs past the project end, the overshoot is added to
                    // the end trim. Both sides are rounded to 2 decimals, so tiny float
                    // differences don't trigger this. A bar that ends inside the project keeps its
                    // existing trim.
                    float audibleDuration = bean.getAudioDuartion() - bean.getStartTailorDuartion() - bean.getEndTailorDuartion();
                    float startTime = activity.speedController.toPlaybackTime(bean.getStartTime());
                    if (CheckUtils.round(startTime + audibleDuration, 2) > CheckUtils.round(activity.project.getProjectDuration(), 2)) {
                        // Example: start 8, audible 5 and project 10 give an overshoot of 3. With
                        // an existing end trim of 1, the new end trim is 4. The cap below keeps
                        // start trim plus end trim within the audio length.
                        float endTrim = startTime + audibleDuration - activity.project.getProjectDuration();
                        endTrim = endTrim + bean.getEndTailorDuartion();
                        if (bean.getStartTailorDuartion() + endTrim > bean.getAudioDuartion()) {
                            endTrim = bean.getAudioDuartion() - bean.getStartTailorDuartion();
                        }
                        bean.setEndTailorDuartion(endTrim);
                    }
                    break;
                case decoration:
                    break;
                case text:
                    break;
                case sticker:
                    break;
                case special:
                    break;
            }
            //更新数据源startTime
            trackManager.locateBeanInChunks(bean);
            //局部刷新当前数据
            trackManager.refreshBeanQuiet(tag);
            // Visibility and layout are refreshed only after the bean holds its new times.
            trackManager.updateTypesetVisibility();
            trackManager.relayoutAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public float calcDragDelta(View coverView, int offset, int edgeSide) {
        // Edge 0 measures from the cover's left edge; any other value measures from its right
        // edge. When speed segments exist, times come from the speed controller's
        // pixel-to-playback mapping; otherwise they come from the linear widthToDuration.
        int targetLeft;
        double before;
        if (edgeSide == 0) {
            targetLeft = coverView.getLeft() - activity.screenWidth / 2 + activity.dp_16;
            // For the left edge, the result is the time between targetLeft and the point offset
            // pixels before it.
            int ll2 = targetLeft - offset;
            if (activity.speedController.speedList.size() > 0) {
                before = activity.speedController.getPlaybackTimeAtPixel(targetLeft)
                        - activity.speedController.getPlaybackTimeAtPixel(ll2);
            } else {
                before = activity.widthToDuration(targetLeft)
                        - activity.widthToDuration(ll2);
            }
        } else {
            // The right edge uses the cover's right, minus half the screen width and minus dp_16.
            targetLeft = coverView.getRight() - activity.screenWidth / 2 - activity.dp_16;
            int ll2 = offset + targetLeft;
            if (activity.speedController.speedList.size() > 0) {
                before = activity.speedController.getPlaybackTimeAtPixel(targetLeft)
                        - activity.speedController.getPlaybackTimeAtPixel(ll2);
            } else {
                before = activity.widthToDuration(targetLeft)
                        - activity.widthToDuration(ll2);
            }
        }
        // For edge 1 the sign is flipped, giving the time from targetLeft to offset pixels after
        // it. Edge values other than 0 and 1 take the right-edge path without the flip.
        if (edgeSide == 1) before = -before;//拉的是尾部
        LogUtils.logError("dfdfdfdf", before + " ..........");
        return (float) before;
    }

    @Override
    public void onTailorMoved(BaseBarView barView, int edgeSide) {
        activity.pausePlayback();
        // The bean comes from the helper's selectedTag, not from barView's tag, so the trimmed bar
        // has to be the selected one.
        String tag = trackManager.selectedTag;

        TypesetResolveBean bean = typesetBeans.get(tag);

        // Left edge (0): the start time is recomputed from the bar's left, exactly as in
        // onBarReleased, and then the keep time is recomputed.
        if (edgeSide == 0) {
            int slide = trackManager.barViews.get(tag).getView().getLeft()
                    - activity.screenWidth / 2 + activity.dp_16;
            //根据移动距离计算开始时间
            float pxDuration = (float) activity.widthToDuration(slide);
            float realDuration = pxDuration <= 0 ? 0 : pxDuration;
            bean.setStartTime(realDuration);
            bean.setTypesetDisplayDuartion(realDuration);

            //同时剪掉需要剪的距离
            if (bean.getKeepTime() == 0) {
                float keepTime = activity.getAllTransitionDuration() - bean.getStartTime();
                bean.setKeepTime(keepTime);
            } else {
                // Right edge pixel = slide + measured width. Subtracting dp_16 twice removes the
                // padding on both sides before converting to time, and subtracting the start gives
                // the length. Example: slide 208, width 396 and dp_16 48 give 604 - 96 = 508 px.
                float rightEdge = slide + trackManager.barViews.get(tag).getView().getMeasuredWidth();
                int dp_16 = activity.dp_16;
                bean.setKeepTime((float) (activity.widthToDuration(rightEdge - dp_16 - dp_16) - bean.getStartTime()));
            }

        } else {
            // Any other edge leaves the start as it is and recomputes only the keep time from the
            // bar's current right edge.
            int left = trackManager.barViews.get(tag).getView().getLeft() - activity.screenWidth / 2
                    + activity.dp_16;
            float rightEdge =(float) left + trackManager.barViews.get(tag).getView().getMeasuredWidth();
            int dp_16 = activity.dp_16;
            bean.setKeepTime((float) (activity.widthToDuration(rightEdge - dp_16 - dp_16) - bean.getStartTime()));
        }

        String type = bean.getType();

        // Only types "2", "6" and "7" get an end-chunk anchor; every other type stops here with
        // only its times updated.
        if (!type.equals("2") && !type.equals("6") && !type.equals("7")) {
            return;
        }
        // Walks the chunks, adding up their durations until the total reaches the bean's end. That
        // chunk records the end chunk id, a scale from computeTailorScale and the chunk's original
        // duration. Example: durations 3 and 4 with an end of 5 pick chunk 1. An end beyond all
        // chunks records nothing.
        float xEnd = bean.getStartTime() + bean.getKeepTime();
        float duration = 0;
        for (int i = 0; i < activity.project.getChunks().size(); i++) {
            Chunk chunk = activity.project.getChunks().get(i);
            duration += activity.getChunkDuration(i);
            if (duration >= xEnd) {
                String endInsertChunkId = chunk.getChunkId();
                float endChunkScale = activity.computeTailorScale(xEnd, i, -1);
                bean.setEndInsertChunkId(endInsertChunkId);
                bean.setEndChunkScale(endChunkScale);
                bean.setEndOriginalDuration(chunk.getOriginTimeRange().getDuration().getSecond());
                break;
            }
        }
    }

    @Override
    public boolean onBarLongPressed(BaseBarView barView, boolean isLongPress, String tag) {
        try {
            activity.pausePlayback();
            // When isLongPress is false, the type decides the menu or mode to open.
            if (!isLongPress) {
                switch (barView.getDecorateType()) {
                    case bgMusic:
                    case soundEffect:
                        // Music and sound-effect bars switch to studio mode 19, select their own
                        // tag and open the music menu, returning before the generic mode change
                        // below.
                        activity.setStudioMode(19);
                        activity.typesetHelper.selectedTag = (String) barView.getTag();
                        EventBus.getDefault().post(VideoEditBusEvent.getMusicMenuEvent(true));
                        return true;
                    case text:
                    case sticker:
                        activity.project.selectTypeset(tag);
                        activity.player.refreshFrame();
                        if (trackManager.layoutItems.get(tag) != null
                                && trackManager.layoutItems.get(tag).getTextViews() != null) {
                            for (TypesetTextView textView : trackManager.layoutItems.get(tag).getTextViews()) {
                                if (textView.isClickable()) {
                                    // Clickable text views of the selected item get a background
                                    // resource that marks them.
                                    textView.setBackgroundResource(2131230996);
                                }
                            }
                        }
                        break;
                    case decoration:
                    case special:
                        break;
                    // Any other type, audioRecord included, does nothing more.
                    default:
                        return true;
                }
                // Text, sticker, decoration and special bars end up in mode 9, unless the view is
                // already in mode 8.
                if (activity.studioMode != 8) {
                    activity.setStudioMode(9);
                }
            } else {
                // On a real long press, only text bars select the typeset and refresh the player.
                // Every type except special becomes the selected tag.
                if (barView.getDecorateType() == BaseBarView.DecorateType.text) {
                    activity.project.selectTypeset(tag);
                    activity.player.refreshFrame();
                }
                if (barView.getDecorateType() != BaseBarView.DecorateType.special) {
                    activity.typesetHelper.selectedTag = tag;
                }
            }
        } catch (Exception e) {
            // Exceptions are printed, and the method still returns true.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDecorateClosed(BaseBarView barView) {
        String tag = (String) barView.getTag();
        // Only background music posts the music-menu event with false; every other type does
        // nothing. BarLayoutListener calls this once after the first layout.
        switch (barView.getDecorateType()) {
            case bgMusic:
                EventBus.getDefault().post(VideoEditBusEvent.getMusicMenuEvent(false));
                break;
            case audioRecord:
            case soundEffect:
                break;
        }
    }

    @Override
    public void onTitleChanged(BaseBarView barView, String fromTitle, String toTitle) {

    }
}
