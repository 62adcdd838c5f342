/*
 * Sends the app's API requests on a worker pool and hands results to callbacks on the main looper.
 * request, requestWithOptions and requestAsync lead to doRequest. doRequest copies the parameters
 * and adds language, region, session and signature fields. It may pass the call to the validation
 * manager; otherwise it runs the call synchronously through HttpClient, then posts the callback
 * and a report. reportResult parses the body with parseResponse, which can show a toast or dialog,
 * and passes the codes and timing to report methods that only send for method names listed in
 * ReportConfig. sendPost takes a separate path through SendPostTask.
 */
package app.http2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ab.GlobalConfigHelper;
import app.cache.ValidateManager;
import app.config.GlobalConfig;
import app.context.AppContextHolder;
import session.UserSession;
import app.download.ThreadPools;
import app.locale.LanguageManager;
import app.locale.LocaleKt;
import app.model.ConfirmDialog;
import app.report.ReportConfig;
import app.report.ReportManager;
import app.ui.EventFlowHolder;
import app.ui.ActivityTracker;
import app.util.AppLogger;
import app.util.FeatureFlags;
import app.util.LocalizedStrings;
import app.util.TimeFormatter;
import app.util.UserManager;
import toast.ToastUtil;
import util.ResponseUtils;

import com.km.core.R;
import com.km.core.common.dialog.ConfirmDialogFragment;
import com.km.core.jni.ProtoInterfaceJni;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequests {

    /**
     * Bound to the main looper; doRequest, runOnMainThread and SendPostTask post their results
     * through it, so posted callbacks and reports run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());
    private static final HashMap<String, Long> lastRequestTimes = new HashMap<>();

    /**
     * From doRequest, resultCode is 200 for any successful HTTP response, the HTTP status
     * otherwise, and 0 when no response was read, with message holding the body or the exception
     * text; SendPostTask gives a null message on failure.
     */
    public interface ResponseCallback {
        void onResult(int resultCode, String message, int reqId, Object requestObj);
    }

    public interface ProgressCallback extends ResponseCallback {
        void onStarted();

        void onProgress(long progress, long maxProgress);
    }

    public enum HttpMethod {
        GET("GET"),
        POST("POST"),
        PUT("PUT");
        private final String value;

        HttpMethod(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public static String appendQueryParam(String url, String query) {
        String name = query.split("=", 2)[0];
        if (!url.contains("?" + name + "=") && !url.contains("&" + name + "=")) {
            if (url.contains("?")) {
                if (url.endsWith("?")) {
                    url = url + query;
                } else {
                    url = url + "&" + query;
                }
            } else {
                url = url + "?" + query;
            }
        }
        return url;
    }

    // Adds a timestamp and a native signature built from the sorted non-file parameters
    private static void signParams(HashMap<String, Object> params) {
        if (params == null) {
            return;
        }
        // authpt and authts are put before the keys are collected, so both are part of the signed
        // data; authts is Unix time in seconds.
        params.put("authpt", "ad");
        params.put("authts", String.valueOf(System.currentTimeMillis() / 1000));

        ArrayList<String> keys = new ArrayList<>();
        for (String key : params.keySet()) {
            if (params.get(key) instanceof File) {
                continue;
            }
            // An empty list is left out as well: HttpClient sends it, like a file list, as no form part.
            if (params.get(key) instanceof List && (((List) params.get(key)).isEmpty() || ((List) params.get(key)).get(0) instanceof File)) {
                continue;
            }
            keys.add(key);
        }
        // Sorting makes the raw data independent of HashMap order. For example, a=1, b=2,
        // authpt=ad and authts=100 give a1authptadauthts100b2.
        Collections.sort(keys);
        String rawData = "";
        for (String key : keys) {
            rawData += key + params.get(key);
        }
        // If the native call throws, the map goes out with no authsign field.
        try {
            params.put("authsign", ProtoInterfaceJni.getInstance()
                    .getFooName(ProtoInterfaceJni.getInstance(), FeatureFlags.getDefaultLimit(), true, rawData));
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs handleResultCode directly when already on the main thread, otherwise posts it to
     * mainHandler.
     */
    public static void runOnMainThread(int resultCode, String message, int reqId) {
        Runnable task = () -> handleResultCode(resultCode);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Returns the business code and error text as a two-slot array, {0, ""} for null, empty or
     * non-JSON input. It shows a toast for codes 20000 and 30001 when there is a message. For
     * 30000 it shows a confirm dialog, but only if the current activity is a FragmentActivity.
     * Because of this UI work it belongs on the main thread.
     */
    public static Object[] parseResponse(String response) {
        Object[] responseMeta = new Object[]{0, ""};
        if (response == null || response.isEmpty()) {
            return responseMeta;
        }
        try {
            JSONObject json = new JSONObject(response);
            int code = ResponseUtils.getCode(json);
            String errMsg = ResponseUtils.getError(json);
            responseMeta[0] = code;
            responseMeta[1] = errMsg;

            if (code == 20000 || code == 30001) {
                if (errMsg != null) {
                    ToastUtil.show(AppContextHolder.getContext(), errMsg);
                }
            } else if (code == 30000) {
                if (errMsg != null) {
                    Activity activity = ActivityTracker.getCurrentActivity();
                    if (activity instanceof FragmentActivity) {
                        FragmentActivity fragmentActivity = (FragmentActivity) activity;
                        // The dialog's single button closes it through dismissDialog.
                        ConfirmDialogFragment dlg = ConfirmDialogFragment.Factory.create(
                                LocalizedStrings.getInstance().getString(R.string.message_dialog_title),
                                errMsg,
                                new ConfirmDialog.ConfirmDialogProperties(),
                                LocalizedStrings.getInstance().getString(R.string.i_know),
                                null,
                                dlg2 -> dismissDialog(dlg2),
                                null
                        );
                        dlg.show(fragmentActivity.getSupportFragmentManager(), "ConfirmDialogFragment");
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return responseMeta;
    }

    /**
     * Only codes 10001, 20000, 30000 and 30001 publish false to the shared event flow; other codes
     * do nothing.
     */
    private static void handleResultCode(int resultCode) {
        if (resultCode == 10001 || resultCode == 20000 || resultCode == 30000 || resultCode == 30001) {
            EventFlowHolder.INSTANCE.publishState(false);
        }
    }

    private static Unit dismissDialog(DialogFragment dialogFragment) {
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state.
        dialogFragment.dismissAllowingStateLoss();
        return null;
    }

    private static void notifyCallback(ResponseCallback callback, int resultCode, String message, int reqId, Object requestObj) {
        if (callback != null) {
            callback.onResult(resultCode, message, reqId, requestObj);
        }
    }

    /**
     * Every call ends in reportStats; User.login also goes to reportEvent, and
     * Live.getLiveRoomStatus to reportEventWithDetail with the response's svr_info object.
     */
    private static void reportResult(String message, String methodName, int httpCode, HttpClient.TimingRecord record, long startTime, long duration) {
        Object[] responseMeta = parseResponse(message);
        if ("User.login".equals(methodName)) {
            reportEvent(methodName, httpCode, message, (int) responseMeta[0], (String) responseMeta[1], record.ipAddress, record.dnsDuration, startTime, duration);
        } else if ("Live.getLiveRoomStatus".equals(methodName)) {
            try {
                JSONObject json = new JSONObject(message);
                JSONObject data = ResponseUtils.getData(json);
                // A missing data or svr_info object throws and skips only the detail report;
                // reportStats below still runs.
                JSONObject svrInfo = data.getJSONObject("svr_info");
                reportEventWithDetail(methodName, httpCode, message, (int) responseMeta[0], (String) responseMeta[1], record.ipAddress, record.dnsDuration, startTime, duration, svrInfo);
            } catch (Exception ignored) {
            }
        }
        reportStats(methodName, httpCode, message, (int) responseMeta[0], (String) responseMeta[1], record.ipAddress, record.dnsDuration, startTime, duration);
    }

    /**
     * Sends only when methodName is non-empty and listed in ReportConfig.reportUrls. The error
     * text is blank for code 200 and is the raw body or exception text for any other code. A null
     * business message becomes blank.
     */
    public static void reportEvent(String methodName, int httpCode, String message, int bizCode, String bizMsg,
                                   String ip, long dnsCost, long startTime, long duration) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        if (ReportConfig.getInstance().reportUrls == null || ReportConfig.getInstance().reportUrls.isEmpty()) {
            return;
        }
        if (!ReportConfig.getInstance().reportUrls.contains(methodName)) {
            return;
        }
        String errMsg = httpCode == 200 ? "" : message;
        String bizMsgSafe = bizMsg == null ? "" : bizMsg;
        ReportManager.reportLogin(methodName, httpCode, errMsg, bizCode, bizMsgSafe, ip, dnsCost, duration, TimeFormatter.formatFullDateTime(startTime));
    }

    /**
     * Same gates and blanking as reportEvent, sending through reportRoomDns with the svr_info
     * object attached.
     */
    public static void reportEventWithDetail(String methodName, int httpCode, String message, int bizCode, String bizMsg,
                                             String ip, long dnsCost, long startTime, long duration, JSONObject detail) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        if (ReportConfig.getInstance().reportUrls == null || ReportConfig.getInstance().reportUrls.isEmpty()) {
            return;
        }
        if (!ReportConfig.getInstance().reportUrls.contains(methodName)) {
            return;
        }
        String errMsg = httpCode == 200 ? "" : message;
        String bizMsgSafe = bizMsg == null ? "" : bizMsg;
        ReportManager.reportRoomDns(methodName, httpCode, errMsg, bizCode, bizMsgSafe, ip, dnsCost, duration,
                TimeFormatter.formatFullDateTime(startTime), detail);
    }

    /**
     * Uses no extra headers, a timeout of 0 and signed false.
     */
    public static void request(String url, String methodName, HttpMethod httpMethod, HashMap<String, Object> params,
                               ResponseCallback callback, int reqId, Object requestObj) {
        requestWithOptions(url, methodName, httpMethod, params, callback, reqId, requestObj, null, 0, false);
    }

    /**
     * Always validates and runs asynchronously through requestAsync.
     */
    public static void requestWithOptions(String url, String methodName, HttpMethod httpMethod,
                                          HashMap<String, Object> params, ResponseCallback callback, int reqId,
                                          Object requestObj, HashMap<String, String> headers, int timeout,
                                          boolean signed) {
        requestAsync(url, methodName, httpMethod, params, callback, reqId, requestObj, headers, timeout, signed, true);
    }

    /**
     * Queues doRequest on the long-task pool with runOnMain false, so the callback is posted to
     * the main looper rather than run on the worker.
     */
    public static void requestAsync(String url, String methodName, HttpMethod httpMethod, HashMap<String, Object> params,
                                    ResponseCallback callback, int reqId, Object requestObj, HashMap<String, String> headers,
                                    int timeout, boolean signed, boolean validate) {
        ThreadPools.getInstance().executeLong(new Runnable() {
            @Override
            public void run() {
                doRequest(url, methodName, httpMethod, params, callback, reqId, requestObj, headers, timeout, signed, false, validate);
            }
        });
    }

    /**
     * Does not go through doRequest, so no session, region or signature fields are added;
     * SendPostTask only appends lang.
     */
    public static void sendPost(String url, String content, HashMap<String, String> headers, ResponseCallback callback,
                                int reqId, Object requestObj) {
        ThreadPools.getInstance().executeLong(new SendPostTask(url, content, headers, callback, reqId, requestObj));
    }

    // Hides the session token before a URL is written to the log
    private static String maskToken(String text) {
        // For example, ...?uid=5&token=abc&x=1 is logged as ...?uid=5&token=***&x=1.
        return text.replaceAll("token=[^&]*", "token=***");
    }

    /**
     * Blocks the calling thread until the response or an I/O error. With runOnMain true the
     * callback runs inline on this thread, otherwise it is posted to mainHandler; the report is
     * always posted.
     */
    public static void doRequest(String url, String methodName, HttpMethod httpMethod, HashMap<String, Object> params,
                                 ResponseCallback callback, int reqId, Object requestObj, HashMap<String, String> headers,
                                 int timeout, boolean signed, boolean runOnMain, boolean validate) {
        HashMap<String, Object> requestParams;
        if (params != null) {
            // HashMap.clone is a shallow copy, so the added fields never reach the caller's map.
            requestParams = (HashMap<String, Object>) params.clone();
        } else {
            requestParams = new HashMap<>();
        }
        requestParams.put("lang", LocaleKt.toLanguageTag(LanguageManager.INSTANCE.getCurrentLanguage()));
        if (UserManager.getInstance().getCurrentUser().getLoginRegion() != null) {
            requestParams.put("login_region", UserManager.getInstance().getCurrentUser().getLoginRegion());
        }
        if (UserManager.getInstance().getCurrentUser().getRegRegion() != null) {
            requestParams.put("reg_region", UserManager.getInstance().getCurrentUser().getRegRegion());
        }
        requestParams.put("mver", 2);
        if (UserManager.getInstance().userSig != null) {
            requestParams.put("country_code", UserManager.getInstance().userSig);
        }

        // A caller-supplied uid means neither uid nor token is added, in the map or on the URL.
        boolean hasUid = requestParams.containsKey("uid");
        if (!hasUid) {
            requestParams.put("uid", UserSession.getUid());
            requestParams.put("token", UserSession.getToken());
        }
        // An empty URL ends the call here, before any callback or report.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Actions that need validation are handed over and retried once validated
        if (validate && ValidateManager.Companion.getInstance().containsAction(methodName)) {
            // ValidateHttp receives the already extended parameters and runOnMain; no callback or
            // report is made here.
            ValidateManager.Companion.getInstance().queryValidate(methodName,
                    new HttpRequest.ValidateHttp(url, methodName, httpMethod, requestParams, callback, reqId, requestObj, headers, timeout, signed, runOnMain));
            return;
        }

        String targetUrl = url;
        if (FeatureFlags.isFeatureEnabled() && !GlobalConfig.isTestEnv) {
            targetUrl = targetUrl.replaceAll("http://act", "https://act");
            targetUrl = targetUrl.replaceAll("http://pay", "https://pay");
            if (GlobalConfigHelper.INSTANCE.getConfigValue() != 0) {
                targetUrl = targetUrl.replaceAll("http://adact", "https://adact");
                targetUrl = targetUrl.replaceAll("http://adpay", "https://adpay");
            }
        }
        // appendQueryParam leaves any uid or token already on the URL untouched.
        if (!hasUid) {
            targetUrl = appendQueryParam(targetUrl, "uid=" + UserSession.getUid());
            targetUrl = appendQueryParam(targetUrl, "token=" + UserSession.getToken());
        }

        // Null values become empty strings before signing, so they enter the signature and the
        // logged query as blanks rather than as the text null.
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            if (entry.getValue() == null) {
                requestParams.put(entry.getKey(), "");
            }
        }
        // URLs containing avatar. go out with no authpt, authts or authsign.
        if (!targetUrl.contains("avatar.")) {
            signParams(requestParams);
        }

        // This text only feeds the log line; the parameters travel to HttpClient as the map. uid
        // and token are left out of it when they were put on the URL.
        StringBuilder queryBuilder = new StringBuilder();
        if (!targetUrl.endsWith("?")) {
            queryBuilder.append("?");
        }
        boolean appended = false;
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            if (hasUid || (!"uid".equals(entry.getKey()) && !"token".equals(entry.getKey()))) {
                if (appended) {
                    queryBuilder.append("&");
                }
                queryBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                appended = true;
            }
        }
        AppLogger.logInfo("HttpsUtils", maskToken(targetUrl + queryBuilder));

        // The verb comes from the URL alone: GET for URLs starting with the update URL or the
        // ping-host URL, POST for any other.
        HttpMethod method = HttpMethod.POST;
        if (targetUrl.startsWith(NetworkUtils.updateUrl) || targetUrl.startsWith(GlobalConfig.pingHostsUrl)) {
            method = HttpMethod.GET;
        }

        // The record carries the method name into HttpClient and later supplies ipAddress and
        // dnsDuration to the reports.
        HttpClient.TimingRecord record = new HttpClient.TimingRecord();
        record.hostName = methodName;
        Call call = HttpClient.execute(targetUrl, requestParams, headers, timeout, method, callback, record);
        int httpCode = 0;
        int statusCode = 0;
        // startTime is taken after the call is built, so duration covers execute and reading the
        // body.
        long startTime = System.currentTimeMillis();
        Response responseBody = null;
        String body;
        long duration;
        try {
            responseBody = call.execute();
            duration = System.currentTimeMillis() - startTime;
            responseBody.code();
            statusCode = responseBody.code();
            body = responseBody.body().string();
            // The callback sees 200 for any successful response, the report sees the raw code
            if (responseBody.isSuccessful()) {
                httpCode = 200;
            } else {
                httpCode = statusCode;
            }
        } catch (IOException e) {
            duration = System.currentTimeMillis() - startTime;
            body = e.getMessage();
            if (responseBody != null) {
                statusCode = responseBody.code();
            }
        }
        String finalBody = body;
        int finalHttpCode = httpCode;
        Runnable callbackTask = () -> notifyCallback(callback, finalHttpCode, finalBody, reqId, requestObj);
        if (runOnMain) {
            callbackTask.run();
        } else {
            mainHandler.post(callbackTask);
        }

        int finalStatusCode = statusCode;
        long finalDuration = duration;
        // Runs on the main looper, where parseResponse can show its toast or dialog. It gets the
        // raw status, so a 201 response is reported with its body as error text while the callback
        // saw 200.
        mainHandler.post(() -> reportResult(finalBody, methodName, finalStatusCode, record, startTime, finalDuration));
        AppLogger.logInfo(methodName, maskToken(targetUrl));
        AppLogger.logInfo(methodName, " : httpCode ? " + httpCode + ", data ---> " + body);
    }

    public static void reportStats(String methodName, int httpCode, String message, int bizCode, String bizMsg,
                                   String ip, long dnsCost, long startTime, long duration) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        if (ReportConfig.getInstance().reportUrls == null || ReportConfig.getInstance().reportUrls.isEmpty()) {
            return;
        }
        if (!ReportConfig.getInstance().reportUrls.contains(methodName)) {
            return;
        }
        String errMsg = httpCode == 200 ? "" : message;
        String bizMsgSafe = bizMsg == null ? "" : bizMsg;
        ReportManager.writeHttpLog(methodName, httpCode, errMsg, bizCode, bizMsgSafe, ip, dnsCost, duration, TimeFormatter.formatFullDateTime(startTime));
    }

    /**
     * Package access lets SendPostTask post its callback tasks to the main looper.
     */
    static Handler getMainHandler() {
        return mainHandler;
    }
}
