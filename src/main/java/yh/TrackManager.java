package yh;

import app.report.SensorsTracker;

/** The legacy song screens' numbered tracking events, sent as analytics events named by number. */
public class TrackManager {

    private TrackManager() {
    }

    public static void track(int eventId) {
        SensorsTracker.track(String.valueOf(eventId));
    }
}
