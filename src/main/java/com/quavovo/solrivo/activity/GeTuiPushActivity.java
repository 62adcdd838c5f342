/*
 * Invisible trampoline opened from a push notification. It reads the push extras, opens the in-app
 * target through ActivityUtil, reports the click to PushLogger and to SensorsDataAPI analytics,
 * then finishes at once. An intent with another action or with no extras simply finishes.
 */
package com.quavovo.solrivo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.report.PushLogger;
import app.report.SensorsTracker;
import app.setup.ActivityUtil;
import app.util.AppLogger;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 个推推送
 */
public class GeTuiPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushIntent();
    }

    private void handlePushIntent() {
        Intent intent = getIntent();
        Bundle bundle = getIntent().getExtras();
        // Any intent not tagged with this action is ignored, and so is a missing extras bundle.
        if ("action_get_payload".equals(intent.getAction()) && bundle != null) {
            String extraData = bundle.getString("extra_data");//app自身跳转数据
            String reportPid = bundle.getString("extra_report_id");//推送消息ID，上报时需要
            String sfData = bundle.getString("extra_sf_data");//神策推送消息
            // getInt gives 0 when the key is absent, so the reports then carry uid 0 and PushClick
            // gets "0".
            int reportUid = bundle.getInt("extra_report_uid");//推送用户，用于上报
            String pushCategory = bundle.getString("extra_push_category");//推送的消息类型
            String redirUrl = bundle.getString("extra_page_redirect");//跳转链接
            int pushType = bundle.getInt("push_effect_type");//推送消息类型
            AppLogger.logTrace("extraData:" + extraData);
            // After this line extraData is non-null, so jumpToUrlWithStats always receives a
            // string.
            if (extraData == null) extraData = "";
            // Navigation runs before any reporting, and the redirect link is passed as the source
            // page.
            reportPushPayload(extraData, reportPid, reportUid, redirUrl);
            String title = bundle.getString("extra_push_title");
            String content = bundle.getString("extra_push_content");
            if (!TextUtils.isEmpty(reportPid)) {
                // Only pushes that carry an id are reported to PushLogger.
                PushLogger.reportPush(reportUid, reportPid, 2, redirUrl, null, null);
            }
            if (!TextUtils.isEmpty(sfData)) {
                trackSensorsPush(sfData, title, content, pushType);
            }
            // PushClick is tracked for every payload, even when the push id is null.
            trackPushClick(reportPid, pushCategory, content, String.valueOf(reportUid));
        }
        // Finishing in onCreate keeps this activity off the back stack.
        finish();
    }

    private void reportPushPayload(String extraData, String reportPid, int targetTUid, String fromPage) {
        if (extraData != null) {
            ActivityUtil.jumpToUrlWithStats(extraData, reportPid, fromPage, targetTUid);
        }
    }

    /**
     * Category and content are added only when they are non-empty; pushID and push_userid are
     * always put, null or not.
     */
    private void trackPushClick(String pushID, String push_category, String push_content, String push_userid) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("pushID", pushID);
        if (!TextUtils.isEmpty(push_category))
            properties.put("push_category", push_category);
        if (!TextUtils.isEmpty(push_content))
            properties.put("push_content", push_content);
        properties.put("push_userid", push_userid);
        SensorsTracker.trackEvent("PushClick", properties);
    }


    /**
     * Builds the $AppPushClick properties from the title, the content, the effect type and the
     * parsed extra_sf_data JSON. Malformed JSON, or any other exception, is caught and no event is
     * tracked.
     */
    private void trackSensorsPush(String sfData, String title, String content, int pushType) {
        try {
            JSONObject json = null;
            if (!TextUtils.isEmpty(sfData)) {
                json = new JSONObject(sfData);
            }
            JSONObject properties = new JSONObject();
            properties.put("$sf_msg_title", title);
            properties.put("$sf_msg_content", content);
            properties.put("push_effect_type", pushType);
            if (null != json) {
                // opt returns null for an absent key, and org.json put with a null value removes
                // the key, so absent fields are left out.
                properties.put("$sf_msg_id", json.opt("sf_msg_id"));
                properties.put("$sf_plan_id", json.opt("sf_plan_id"));
                // An audience id equal to the text "null" is left out of the properties.
                if (!"null".equals(json.opt("sf_audience_id"))) {
                    properties.put("$sf_audience_id", json.opt("sf_audience_id"));
                }
                properties.put("$sf_link_url", json.opt("sf_link_url"));
                properties.put("$sf_plan_strategy_id", json.opt("sf_plan_strategy_id"));
                properties.put("$sf_plan_type", json.opt("sf_plan_type"));
                properties.put("$sf_strategy_unit_id", json.opt("sf_strategy_unit_id"));
                properties.put("$sf_enter_plan_time", json.opt("sf_enter_plan_time"));
                properties.put("$sf_channel_id", json.opt("sf_channel_id"));
                properties.put("$sf_channel_category", json.opt("sf_channel_category"));
                properties.put("$sf_channel_service_name", json.opt("sf_channel_service_name"));
            }
            SensorsDataAPI.sharedInstance().track("$AppPushClick", properties);
        } catch (Exception e) {

        }
    }

}
