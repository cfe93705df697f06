/*
 * Creates timeline bars for audio items and places them on the cover track. addSourceDecorate
 * builds a new bar and its TypesetResolveBean from a music item, registers both with the typeset
 * helper and relayouts. restoreDecorateAt rebuilds only the bar for an existing bean, at an
 * optional child index. Bars are placed by converting a start time to pixels and adding half the
 * screen width, less an edge padding, so the timeline origin sits at screen centre.
 */
package app.timeline.typeset;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.jaltetra.videoedit.VideoEditUi.TypesetResolveBean;
import com.jaltetra.videoedit.View.BaseBarView;
import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;

import app.media.video.ScreenUtils;
import app.timeline.decorate.DecorateBlockView;
import videoedit.chunk.LayoutParamsUtil;

/** 轨道元素类 */
public class TrackItemAdder {
    public ReeeScrollProgressView activity;

    public TrackItemAdder(ReeeScrollProgressView pa) {
        this.activity = pa;
    }

    public void addSourceDecorate(BgmMusicBean data, int index, float playbackTime) {
        // Mode 19 is the same mode onBarLongPressed uses for audio bars.
        activity.setStudioMode(19);
        // From here on, startTime is the start time converted out of project time. It is stored
        // as the bean's start time, and later steps convert it back with toPlaybackTime.
        float startTime = activity.speedController.fromPlaybackTime(playbackTime);
        String bgMusicCoverPath = data.getPath();
        String tag;
        tag = activity.typesetHelper.buildMediaPath(bgMusicCoverPath);
        data.setTag(tag);
        // The duration arrives as a string; Float.valueOf throws on null or on a non-numeric
        // value.
        float audioDuration = Float.valueOf(data.getDuration());
        float xStart = activity.timeToPixel(startTime, true);
        // Bar width in pixels: pixelToDuration of the playback end (start plus audio length) minus
        // the start pixel.
        float xEnd = activity.pixelToDuration(activity.speedController.toPlaybackTime(startTime) + audioDuration) - xStart;
        // Index 0 makes a background-music bar and any other value a sound effect. The bean type
        // below follows the same rule with "8" and "9".
        DecorateBlockView bar = new DecorateBlockView(activity.coverBack, activity, (int) (xEnd), bgMusicCoverPath,index == 0?BaseBarView.DecorateType.bgMusic: BaseBarView.DecorateType.soundEffect);
        bar.setTag(tag);
        String name = data.getTitle();
        bar.setTitle(name);
        activity.coverTrack.addView(bar.getView());
        activity.typesetHelper.barViews.put(tag, bar);
        // Left margin is the start pixel plus half the screen width, less half of 32 dp;
        // DecorateEventHandler reverses this with dp_16. Example: xStart 208, width 1080 and 32 dp
        // = 96 px give 748 - 48 = 700.
        int newLeft = (int) xStart + activity.screenWidth / 2;
        int reduce = ScreenUtils.dip2px(activity.getContext(), 32);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bar.getView().getLayoutParams();
        layoutParams.leftMargin = newLeft - reduce / 2;
        bar.getView().setLayoutParams(layoutParams);
        //更新数据
        TypesetResolveBean resolveBean = new TypesetResolveBean();
        resolveBean.setId(data.getId());
        resolveBean.setStartTime(startTime);
        resolveBean.setName(name);
        // Display duration mirrors the start time, as in DecorateEventHandler.onBarReleased.
        resolveBean.setTypesetDisplayDuartion(startTime);
        // Keep time starts as the whole audio length.
        resolveBean.setKeepTime(audioDuration);
        resolveBean.setAudioDuartion(audioDuration);
        resolveBean.setPath(bgMusicCoverPath);
        resolveBean.setType(index==0? "8":"9");
        resolveBean.setTag(tag);
        resolveBean.setVni(!TextUtils.isEmpty(data.getId()));
        resolveBean.setUrl(data.getUrl());
        //开始时间
        float playbackStartTime = activity.speedController.toPlaybackTime(resolveBean.getStartTime());
        float projectDuration = activity.project.getProjectDuration();
        // If the audio would run past the project end in playback time, the excess becomes the end
        // trim. Example: start 8, length 5 and project 10 give an end trim of 3.
        if (resolveBean.getKeepTime() + playbackStartTime > projectDuration) {
            resolveBean.setEndTailorDuartion(playbackStartTime + resolveBean.getKeepTime() - projectDuration);
        }
        // The bean is stored under the same tag as the bar in barViews, which is how the event
        // handler later finds both.
        activity.typesetHelper.resolveBeans.put(tag, resolveBean);
        activity.typesetHelper.attachToChunks(resolveBean);
        activity.typesetHelper.selectedTag = tag;
        activity.typesetHelper.beanList.add(resolveBean);
        activity.typesetHelper.arrangeBarsAll(false);//重新布局
        // Called with 0 for both music and sound effects.
        activity.typesetHelper.onIndexChanged(true, 0);//选中当前
        onItemAdded(tag, bgMusicCoverPath);
        bar.updateKeepTimeText();
    }

    public void restoreDecorate(TypesetResolveBean bean, String title,  boolean vni, int index) {
        // Passing a null index appends the bar to the end of the track.
        restoreDecorateAt(bean, title,  vni, null, index);
    }

    public void restoreDecorateAt(TypesetResolveBean bean, String title, boolean vni, Integer atIndex, int type) {
        // Rebuilds only the bar for a saved bean and registers it in barViews under the title
        // argument. The bean is not added to the helper here. A type of 0 picks background music;
        // any other value picks sound effect.
        String path = bean.getPath();
        float keepTime = bean.getKeepTime();
        // xStart holds the bean's start in playback time; xEnd is the pixel width between that
        // start and start plus keep time.
        float xStart = activity.speedController.toPlaybackTime(bean.getStartTime());//根据开始时间计算电子画册开始时间显示
        float xEnd = activity.pixelToDuration(keepTime + xStart) - activity.pixelToDuration(xStart);
        DecorateBlockView bar = new DecorateBlockView(activity.coverBack, activity, (int) (xEnd), path,type == 0? BaseBarView.DecorateType.bgMusic: BaseBarView.DecorateType.soundEffect);
        bar.setTag(title);
        bar.setTitle(bean.getName());
        activity.typesetHelper.selectTag(title, false);
        if (atIndex != null) {
            activity.coverTrack.addView(bar.getView(), atIndex);
        } else {
            activity.coverTrack.addView(bar.getView());
        }
        // The bar refreshes its view only when vni is true.
        if (vni) {
            bar.updateView();
        }
        activity.typesetHelper.barViews.put(title, bar);
        //设置left
        int newLeft =(int) activity.pixelToDuration(xStart) + activity.screenWidth / 2;
        LayoutParamsUtil.setRelativeLeftMargin(bar.getView(), newLeft - bar.getEdgePadding());
        bar.updateKeepTimeText();
    }

    public void onItemAdded(String tag, String path) {
    }
}
