/*
 * Runnable that, when run, posts the build event from VideoEditBusEvent.getBuildEvent(true, true)
 * on the default EventBus. removeBar schedules it 300 ms after removing a bgMusic or soundEffect
 * overlay.
 */
package app.typeset;

import com.jaltetra.videoedit.modle.VideoEditBusEvent;

import de.greenrobot.event.EventBus;

public class BuildEventPoster implements Runnable {
    public final TypesetManager typesetManager;

    public BuildEventPoster(TypesetManager typesetManager) {
        this.typesetManager = typesetManager;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(VideoEditBusEvent.getBuildEvent(true, true));
    }
}
