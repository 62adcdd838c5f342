/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens. For a message with a data
 * payload, onMessageReceived picks a title, a body and a JSON content string, and reads the
 * forward URL, id, image, category and instruct from that string. It then restores the last
 * logged-in uid, reports the push, shows a notification and sends a PushArrival analytics event. A
 * new token is handed to the RoomStateListener service obtained from TheRouter.
 */
package com.quavovo.solrivo.utils.firebase;

import android.text.TextUtils;

import app.util.AppLogger;
import app.util.NotifyUtil;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import session.UserSession;

import com.quavovo.solrivo.R;
import app.report.PushLogger;
import app.report.SensorsTracker;

import java.util.HashMap;
import java.util.Map;

import app.setup.AppInitializer;

import org.json.JSONException;
import org.json.JSONObject;

import app.live3.RoomStateListener;

import com.therouter.TheRouter;

import app.preferences.AppPreferences;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Builds the PushArrival event properties. An effect type that is not numeric becomes 0; for
     * example, the "" passed by onMessageReceived makes parseInt throw, so 0 is stored.
     * page_redirect holds whatever the caller passes as pageRedirect.
     */
    private void trackPushArrival(
            String effectType,
            String pushID,
            String pushCategory, String pageRedirect
    ) {
        HashMap<String, Object> m = new HashMap<>();
        try {
            m.put("push_effect_type", Integer.parseInt(effectType));
        } catch (Exception e) {
            m.put("push_effect_type", 0);
        }
        m.put("push_category", pushCategory);
        m.put("page_redirect", pageRedirect);
        m.put("pushID", pushID);
        m.put("push_userid", UserSession.getUid());
        SensorsTracker.trackEvent("PushArrival", m);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLogger.logTrace("From: " + remoteMessage.getFrom());
        final Map<String, String> data = remoteMessage.getData();
        // A message without a data payload is skipped entirely, even if it carries a notification
        // part.
        if (data.size() > 0) {
            AppLogger.logTrace("Message data payload: " + remoteMessage.getData());
            String title = data.get("title");
            String body = data.get("body");
            String notifyContent = data.get("data");//有notifyContent获取数据
            String sfData = data.get("sf_data");
            // When "data" is null or empty, the content comes from "ext" instead. If the message
            // also has a notification, the title from the data map is replaced by the app name and
            // the body by the notification body.
            if (TextUtils.isEmpty(notifyContent)) {
                notifyContent = data.get("ext");
                RemoteMessage.Notification remoteMessageNotification = remoteMessage.getNotification();
                if (remoteMessageNotification != null) {
                    title = UserSession.getString(R.string.app_name);
                    body = remoteMessageNotification.getBody();
                }
            }
            // These default to empty strings, so missing or malformed content still sends non-null
            // values to the reporting and notification calls.
            String recvUrl = "";
            String avatarUrl = "";
            String pushId = "";
            String pushCategory = "";
            String pushInstruct = "";
            // optString gives "" for absent keys. Only the JSONObject constructor can throw here,
            // so unparsable content leaves every field empty.
            if (notifyContent != null) {
                try {
                    JSONObject notifyJson = new JSONObject(notifyContent);
                    recvUrl = notifyJson.optString("forward_url");
                    pushId = notifyJson.optString("id");
                    avatarUrl = notifyJson.optString("image");
                    pushCategory = notifyJson.optString("push_category");
                    pushInstruct = notifyJson.optString("instruct");

                } catch (JSONException ignored) {

                }

            }
            // With the stored default of 0, the session and analytics identity are left unchanged,
            // and 0 is still passed to the reporting calls.
            int uid = AppPreferences.getInstance().getInt2("latest_logined_uid", 0);
            if (uid != 0) {
                UserSession.setUid(uid);
                // The analytics login and onUserChanged run only when the analytics login id
                // differs from this uid, so repeated pushes for the same user do not log in again.
                if (!String.valueOf(uid).equals(SensorsDataAPI.sharedInstance().getLoginId())) {
                    AppInitializer.INSTANCE.onUserChanged();
                    SensorsDataAPI.sharedInstance().login(String.valueOf(uid));
                }
                NotifyUtil.triggerFeedback(false);
            }
            PushLogger.reportPush(uid, pushId, 1, pushInstruct, pushCategory, sfData);
            NotifyUtil.dispatchNotifyStyle(avatarUrl, title, body, body, recvUrl,
                    uid, pushId, sfData, "", "", 0, pushCategory, pushInstruct);
            // The effect type is empty here, so the event always records push_effect_type 0.
            trackPushArrival("", pushId, pushCategory, pushInstruct);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        AppLogger.logTrace("onNewToken token received");
        // The new token is passed to onTitleChanged of the RoomStateListener from TheRouter.
        TheRouter.get(RoomStateListener.class).onTitleChanged(s);
    }
}
