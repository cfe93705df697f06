/*
 * Fills a clip model from the player's current venue, half court, date and cut range, adds it to
 * the player's model list, and starts composing it on the player's thread pool. The model ends up
 * with absolute times: the cut offsets plus the start of the timeline entry at
 * player.timelineIndex. The model is added to getVideoModles before the compose task is queued.
 * Code that searches that list by compose path, such as TranscodeCallback2, can therefore find it
 * while the job runs.
 */
package app.player.callbacks;

import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew2;

import app.media.video.MediaSourceLoader;
import app.util.DateUtils;

public class GetVideoPostRunnable implements Runnable {
    public final StadiumReeeVideoPlayerNew2 player;
    public final GetVideoModle videoModel;

    public GetVideoPostRunnable(StadiumReeeVideoPlayerNew2 player, GetVideoModle videoModel) {
        this.player = player;
        this.videoModel = videoModel;
    }

    @Override
    public void run() {
        videoModel.setCurrentCaCode(player.videoInfo.getCaCode());
        videoModel.setDisplay_name(player.videoInfo.getDisplayName());
        videoModel.setCgCode(player.videoInfo.getCgCode());
        videoModel.setHalfcourt_name(player.videoInfo.getCurrentHalfCourtName());
        videoModel.setHalfCourtId(player.videoInfo.getCurrentHalfCourtId());

        videoModel.setDay(player.changeDateView.getCurrentDateToStatistic());
        videoModel.setStartTime(player.cutStartMs);
        videoModel.setEndTime(player.cutEndMs);

        // Stays 0 when the timeline list is empty, so the cut offsets are used unshifted;
        // otherwise timelineIndex must be a valid index into that list.
        long startTime = 0;
        if (!player.videoInfo.getTimelineVideoList().isEmpty()) {
            startTime = DateUtils.parseTime(player.videoInfo.getTimelineVideoList().get(player.timelineIndex).getStartTime());
        }

        // Shifts the clip times by the selected timeline entry's start, its date and time. For
        // example, clip 5000..15000 with an entry start of 100000 gives 105000..115000. This must
        // run after the setters above.
        videoModel.setStartTime(videoModel.getStartTime() + startTime);
        videoModel.setEndTime(videoModel.getEndTime() + startTime);

        videoModel.setMatchVideo(!player.isCourtPage());
        videoModel.setMatchId(player.getMatchID());
        videoModel.setPrimaryAngle(true);

        player.getVideoModles.add(videoModel);

        MediaSourceLoader.getInstance(player.getContext());
        StadiumReeeVideoPlayerNew2.onComposeTaskAdded(player);

        player.threadPool.execute(() -> StadiumReeeVideoPlayerNew2.startTranscodeTs(player, videoModel.getTsFiles(), videoModel.getComposeVideoPath())); // 开启合成
    }
}
