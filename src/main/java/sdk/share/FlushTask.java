/*
 * Uploads the service's pending events and deletes them only when the upload reports success, so a
 * failed upload leaves them stored. An empty list skips the upload entirely.
 */
package sdk.share;

import java.util.ArrayList;

public class FlushTask implements Runnable {
    public final SampleRateConverter service;


    public FlushTask(SampleRateConverter serv) {
        this.service = serv;
    }

    @Override
    public void run() {
        ArrayList events = SampleRateConverter.getPendingEvents(this.service);
        if (events.size() > 0 && SampleRateConverter.uploadEvents(service, events)) {
            SampleRateConverter.deleteEvents(service, events);
        }
    }
}
