/*
 * Sends analytics events to the Sensors Data SDK. trackEvent, track and trackEventPairs all funnel
 * into trackEventInternal with checkLogin on. That method normalises the properties, adds a toUid
 * field and prefixes the event id before calling track.
 */
package app.report;

import app.util.AppLogger;

import session.UserSession;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONObject;

public class SensorsTracker {
    private static final HashSet<String> sensorsEvents = new HashSet<>();

    /**
     * A null array gives an empty map; with duplicate keys, the last pair wins.
     */
    private static HashMap<String, Object> toMap(Pair<String, Object>[] properties) {
        HashMap<String, Object> params = new HashMap<>();
        if (properties != null) {
            for (Pair<String, Object> pair : properties) {
                params.put(pair.getFirst(), pair.getSecond());
            }
        }
        return params;
    }

    /**
     * 神策数据埋点上报
     */
    public static void trackEvent(String eventId,
                                  Map<String, Object> args) {
        trackEventInternal(eventId, args, true);
    }

    /**
     * 神策数据埋点上报
     */
    @Deprecated
    public static void trackEventInternal(String eventId,
                                          Map<String, Object> args,
                                          boolean checkLogin) {
        if (args == null) {
            args = new HashMap<>();
        }
        if (checkLogin) {
            // Events are dropped, with a notice log, when the uid is 0 or the SDK's login id does
            // not equal this uid as a string.
            if (UserSession.getUid() == 0 || !String.valueOf(UserSession.getUid()).equals(SensorsDataAPI.sharedInstance().getLoginId())) {
                AppLogger.logNotice("reportEventSensors:" + eventId
                        + "\nfail:uid:" + UserSession.getUid()
                        + "\nsensorLoginId:" + SensorsDataAPI.sharedInstance().getLoginId());
                return;
            }
        }

        JSONObject jsonObject = new JSONObject(args);
        //自动添加toUid字段
        try {
            if (!jsonObject.has("toUid")) {
                jsonObject.put("toUid", UserSession.getUid());
            }
        } catch (Exception ignored) {

        }

        // eventId must be non-empty for charAt(0). Ids starting with '$' or already containing
        // sencli_ are kept as they are, and others are prefixed, so open_room becomes
        // sencli_open_room.
        if (eventId.charAt(0) != '$' && !eventId.contains("sencli_")) {
            eventId = "sencli_" + eventId;
        }
        SensorsDataAPI.sharedInstance().track(eventId, jsonObject);

        // The trace logs the caller's args, without the added toUid.
        AppLogger.logTrace("reportEventSensors:" + eventId + "\n" + args);
    }

    /** An event with no properties. */
    public static void track(String eventId) {
        trackEvent(eventId, null);
    }

    /**
     * 神策数据埋点上报
     */
    @SafeVarargs
    public static void trackEventPairs(String eventId, Pair<String,Object>... properties) {
        trackEvent(eventId,toMap(properties));
    }
}
