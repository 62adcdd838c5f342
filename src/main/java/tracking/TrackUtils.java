package tracking;

import app.report.TrackEventKt;
import kotlin.Pair;

/** Reports an analytics event by its numeric id. */
public final class TrackUtils {
    private TrackUtils() {
    }

    public static void trackEvent(int eventId) {
        TrackEventKt.trackEvent(String.valueOf(eventId), new Pair[0]);
    }
}
