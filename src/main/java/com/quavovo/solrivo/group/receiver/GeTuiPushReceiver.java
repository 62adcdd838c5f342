/*
 * Handles the push-payload broadcast. When the action is action_get_payload and extras exist, it
 * reads the push fields and opens the target URL with click statistics. It reports the push
 * through PushLogger when a push id is present and sends a $AppPushClick event to Sensors
 * Analytics when sf data is present. It always sends a PushClick event. Any other action, or an
 * intent without extras, is ignored.
 */
package com.quavovo.solrivo.group.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.report.PushLogger;
import app.report.SensorsTracker;
import app.setup.ActivityUtil;
import app.util.AppLogger;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;

import org.json.JSONObject;

public class GeTuiPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        BaseBundle bundle = intent.getExtras();
        String action = intent.getAction();
        if ("action_get_payload".equals(action) && bundle != null) {
            //获取要请求的URL
            String url = bundle.getString("extra_data");
            String pushId = bundle.getString("extra_report_id");
            String sfData = bundle.getString("extra_sf_data");
            // getInt yields 0 when the key is absent, so a missing user id is reported as 0 and
            // later as the string "0".
            int uid = bundle.getInt("extra_report_uid");
            String push_category = bundle.getString("extra_push_category");
            String pageRedirect = bundle.getString("extra_page_redirect");
            int push_effect_type = bundle.getInt("push_effect_type");
            AppLogger.logTrace("extraData:" + url);
            // A null URL becomes an empty string, so the null check in reportPushRecord always
            // passes and jumpToUrlWithStats is called for every payload.
            reportPushRecord(url==null?"":url, pushId, uid, pageRedirect);

            String title = bundle.getString("extra_push_title");
            String content = bundle.getString("extra_push_content");
            if(!TextUtils.isEmpty(pushId)) {
                PushLogger.reportPush(uid, pushId, 2, pageRedirect, null, null);
            }

            if(!TextUtils.isEmpty(sfData)) {
                trackPushEffect(sfData, title, content, push_effect_type);
            }

            reportPushClick(pushId, push_category, content, String.valueOf(uid));
        }
    }


    private void reportPushRecord(String url, String pushId, int uid, String pageRedirect) {
        if(url != null) {
            ActivityUtil.jumpToUrlWithStats(url, pushId, pageRedirect, uid);
        }
    }

    private void reportPushClick(String pushId, String push_category, String push_content, String user_id) {
        // pushID and push_userid are always put, even when null; the two optional fields are added
        // only when non-empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pushID", pushId);
        if(!TextUtils.isEmpty(push_category)) {
            params.put("push_category", push_category);
        }
        if(!TextUtils.isEmpty(push_content)) {
            params.put("push_content", push_content);
        }
        params.put("push_userid", user_id);
        SensorsTracker.trackEvent("PushClick", params);
    }

    private void trackPushEffect(String sfData, String title, String content, int push_effect_type) {
        // Any exception, such as a JSONException from malformed sfData, drops the whole event
        // silently.
        try {
            JSONObject sfObj = null;
            if(!TextUtils.isEmpty(sfData)) {
                sfObj = new JSONObject(sfData);
            }

            JSONObject properties = new JSONObject();
            properties.put("$sf_msg_title", title);
            properties.put("$sf_msg_content", content);
            properties.put("push_effect_type", push_effect_type);

            if(sfObj != null) {
                // opt returns null for a missing key, and JSONObject.put with a null value removes
                // the mapping, so absent sf fields are left out rather than sent as null.
                properties.put("$sf_msg_id", sfObj.opt("sf_msg_id"));
                properties.put("$sf_plan_id", sfObj.opt("sf_plan_id"));
                // Skips the audience id only when it is the four-character string "null"; any
                // other value, including a missing key, goes through put as usual.
                if (!"null".equals(sfObj.opt("sf_audience_id"))) {
                    properties.put("$sf_audience_id", sfObj.opt("sf_audience_id"));
                }
                properties.put("$sf_link_url", sfObj.opt("sf_link_url"));

                properties.put("$sf_plan_strategy_id", sfObj.opt("sf_plan_strategy_id"));
                properties.put("$sf_plan_type", sfObj.opt("sf_plan_type"));
                properties.put("$sf_strategy_unit_id", sfObj.opt("sf_strategy_unit_id"));
                properties.put("$sf_enter_plan_time", sfObj.opt("sf_enter_plan_time"));
                properties.put("$sf_channel_id", sfObj.opt("sf_channel_id"));
                properties.put("$sf_channel_category", sfObj.opt("sf_channel_category"));
                properties.put("$sf_channel_service_name", sfObj.opt("sf_channel_service_name"));
            }
            SensorsDataAPI.sharedInstance().track("$AppPushClick", properties);
        } catch (Exception ignored) {

        }
    }
}
