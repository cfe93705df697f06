/*
 * Builds a clip model from the player's current view and timeline, adds it to the player's clip
 * list, then refreshes the count badge and starts a background transcode of the clip's files. On a
 * court page the angle code, display name and half-court code come from the angle and date/court
 * views. Otherwise they come from the player's video info. Clip start and end are offset by the
 * current timeline segment's start before the clip is stored.
 */
package app.player.callbacks;

import android.view.View;

import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

import app.media.video.MediaSourceLoader;
import app.util.DateUtils;
import app.util.ViewUtils;

public class AddVideoTask implements Runnable {
    public final StadiumReeeVideoPlayerNew player;
    public final GetVideoModle video;
    public AddVideoTask(StadiumReeeVideoPlayerNew player, GetVideoModle video) {
        this.player = player;
        this.video = video;
    }
    @Override public void run() {
        // Only these three fields depend on the page type; half-court name, id and day always come
        // from the date/court view.
        video.setCurrentCaCode(player.isCourtPage()
                ? player.otherAngleView.getCurrentPlayAngleCaCode()
                : player.videoInfo.getCaCode());

        video.setDisplay_name(player.isCourtPage()
                ? player.otherAngleView.getCurrentPlayAngleName()
                : player.videoInfo.getDisplayName());

        video.setCgCode(player.isCourtPage()
                ? player.dateStadiumView.getCurrentHalfCourtCode()
                : player.videoInfo.getCgCode());

        video.setHalfcourt_name(player.dateStadiumView.getCurrentHalfCourtName());
        video.setHalfCourtId(player.dateStadiumView.getCurrentHalfCourtId());
        video.setDay(player.dateStadiumView.getCurrentDateToStatistic());
        video.setStartTime(player.clipStartTime);
        video.setEndTime(player.clipEndTime);

        // Shift clip times by the start time of the current timeline segment
        long tsOffset = 0L;
        // When the timeline isn't empty, currentTimelineIndex must be a valid index into it, or
        // get throws.
        if (!player.videoInfo.getTimelineVideoList().isEmpty()) {
            tsOffset = DateUtils.parseTime(
                    ((ResponseBody.VideoListBean.TimelineVideoListBean) player.videoInfo
                            .getTimelineVideoList()
                            .get(player.currentTimelineIndex))
                            .getStartTime());
        }

        // The segment's start is its date and time, so the clip's times are too (the editor sends
        // them as dates). Example: a segment starting at 100000 and a clip from 5000 to 8000 gives
        // 105000 to 108000. With an empty timeline the offset stays 0.
        video.setStartTime(video.getStartTime() + tsOffset);
        video.setEndTime(tsOffset + video.getEndTime());
        // The match flag is the inverse of the court-page flag, so each clip is marked either a
        // court clip or a match clip.
        video.setMatchVideo(!player.isCourtPage());
        video.setMatchId(player.getMatchID());
        video.setPrimaryAngle(true);

        // The clip is added before the badge update, so the count includes it.
        player.getVideoModles.add(video);
        MediaSourceLoader.getInstance(player.getContext());
        player.saveGetVideoInfo(video);
        player.setPreviewVisible(false);

        ViewUtils.setText(player.videoCountText,
                String.valueOf(player.getVideoModles.size()));
        // The list was just added to, so it can't be empty here and the frame is always set
        // VISIBLE.
        player.setViewShowState(player.animatedFrame,
                player.getVideoModles.isEmpty() ? View.GONE : View.VISIBLE);

        player.animateFrameBounce();
        // The transcode reads the clip's ts files and writes to its compose path;
        // TranscodeCallback.onComplete finds clips by that same path to mark them composed.
        player.threadPool.execute(() ->
                StadiumReeeVideoPlayerNew.callTranscodeToMp4(player,
                        video.getTsFiles(), video.getComposeVideoPath()));
    }
}
