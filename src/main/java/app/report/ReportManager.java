/*
 * Collects client telemetry and sends it to GlobalConfig.reportApiUrl through sendReport, which
 * wraps each payload in a common envelope of app, user, device and network fields. writeHttpLog
 * appends HTTP monitoring lines to a per-user file. uploadHttpLogs flushes that file, either when
 * the buffered count reaches maxLogCount or when the main-thread handler's message 1 fires; the
 * count is persisted under the "httplogcount" preference. Message 2's timer reads click reports
 * from report.txt and sends them. init must run first, since both HTTP log paths return early
 * while httpLogFile is null.
 */
package app.report;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.config.GlobalConfig;
import app.download.ThreadPools;
import app.http2.HttpRequests;
import app.http2.NetworkInfoBean;
import app.http2.NetworkUtils;
import app.util.AppInfo;
import app.util.AppLogger;
import app.util.DeviceInfo;
import app.util.FileDirs;
import app.util.FileUtils;
import app.util.LocalizedStrings;
import app.util.TimeFormatter;
import app.util.UserPreferences;

import com.km.core.R;

import app.context.AppContextHolder;
import session.UserSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    /**
     * Counts lines appended since the last upload; it is guarded by the ReportManager.class lock
     * in writeHttpLog and uploadHttpLogs, and restored from preferences by init.
     */
    private static int httpLogCount;
    /**
     * Set only by init; null until then.
     */
    private static File httpLogFile;
    private static int pendingClickCount;
    /**
     * Built lazily by getReportFile as report.txt in the report dir.
     */
    private static File reportFile;
    /**
     * These package-private accessors let the anonymous runnable and the handler reach the static
     * state.
     */
    static int getHttpLogCount() {
        return httpLogCount;
    }
    static File getHttpLogFile() {
        return httpLogFile;
    }
    static Handler getHandler() {
        return handler;
    }
    static void setHttpLogCount(int count) {
        httpLogCount = count;
    }
    static void onHttpLogWritten() {
        saveHttpLogCount();
    }
    static void onClickReportTimer() {
        scheduleClickReport();
    }

    /**
     * Only a regular file is deleted; a missing path is left alone, and the outcome is only
     * logged.
     */
    private static void deleteReportFile() {
        File file = getReportFile();
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                AppLogger.logInfo("FileReport", "delete report file succeed.");
            } else {
                AppLogger.logInfo("FileReport", "delete report file failed.");
            }
        }
    }

    private static File getReportFile() {
        if (reportFile == null) {
            String dir = FileDirs.getReportDir();
            reportFile = new File(dir, "report.txt");
        }
        return reportFile;
    }

    /**
     * Bound to the main looper, so message 1's uploadHttpLogs and message 2's timer run on the UI
     * thread; scheduleClickReport moves the click upload itself to the thread pool.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    uploadHttpLogs();
                    // Re-arms itself every flushDelay ms; a flushDelay of 0 ends the periodic
                    // cycle after this run.
                    if (ReportConfig.getInstance().flushDelay != 0) {
                        getHandler().sendEmptyMessageDelayed(1, ReportConfig.getInstance().flushDelay);
                    }
                    break;
                case 2:
                    onClickReportTimer();
                    // Re-arms at reportIntervalSeconds × 1000 ms (for example 30 gives 30000 ms),
                    // but only while reporting is enabled and the interval is nonzero.
                    if (ReportConfig.getInstance().enabled && ReportConfig.getInstance().reportIntervalSeconds != 0) {
                        getHandler().sendEmptyMessageDelayed(2, ReportConfig.getInstance().reportIntervalSeconds * 1000L);
                    }
                    break;
            }

        }
    };


    /**
     * Uses the uid current at call time in the file name, so uid 1001 gives httplog_1001 under the
     * HTTP log dir.
     */
    public static void init() {
        // 初始化上报日志文件
        httpLogFile = new File(FileDirs.getHttpLogDir(), "httplog_" +
                UserSession.getUid());
        // Restoring the unsent count lets the maxLogCount threshold carry across restarts.
        httpLogCount = UserPreferences.getInstance().getInt2("httplogcount", 0);
    }

    /**
     * Sends {"item":[...]} as click_report, with one object per parsable line, then deletes
     * report.txt. A missing or empty file sends nothing, but a file holding only blank or
     * malformed lines still sends an empty item array.
     */
    private static void uploadClickReports() {
        List<String> lines = readReportLines();
        if (lines.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String line : lines) {
                // Blank lines and lines that are not a JSON object are skipped, so one bad line
                // does not drop the rest.
                if (!TextUtils.isEmpty(line.trim())) {
                    try {
                        jsonArray.put(new JSONObject(line));
                    }
                    catch (JSONException e) {
                        //脏数据，跳过
                    }
                }
            }
            try {
                jsonObject.put("item", jsonArray);
            }
            catch (JSONException e) {
            }
            final String data = jsonObject.toString();
            report("click_report", data);
            deleteReportFile();
        }
    }

    /**
     * Returns every line, or the lines read before an error; a missing file or an I/O error yields
     * an empty or partial list instead of throwing.
     */
    private static List<String> readReportLines() {
        List<String> lines = new ArrayList<>();
        File file = getReportFile();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        catch (FileNotFoundException e) {
        }
        catch (IOException ignored) {
        }
        finally {
            // Closing in finally releases the stream on both the normal and the error paths.
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ignored) {
                }
            }
        }
        return lines;
    }

    /**
     * The count is read when the runnable runs, not when it is posted, so queued saves store the
     * latest value.
     */
    private static void saveHttpLogCount() {
        ThreadPools.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                UserPreferences.getInstance().setInt("httplogcount", getHttpLogCount());
            }
        });
    }

    /**
     * 用户行为上报
     *
     * @param report 具体内容
     */
    public static void report(String reportName, String report) {
        sendReport(reportName, report);
    }

    /**
     * 将http日志上报
     */
    public static synchronized void uploadHttpLogs() {
        if (httpLogFile == null) {
            return;
        }
        // The counter is reset and the file emptied before parsing, so each buffered line goes
        // into at most one upload.
        httpLogCount = 0;
        saveHttpLogCount();
        String logs = FileUtils.readText(httpLogFile);
        logs = logs.trim();
        FileUtils.writeText(httpLogFile, "", false);
        if (TextUtils.isEmpty(logs)) {
            return;
        }
        // Splits on the same \r\n that writeHttpLog appends; malformed lines are dropped, and each
        // kept line is tagged front=1 when the app is in the foreground, else 0.
        final String[] logLines = logs.split("\r\n");
        JSONArray array = new JSONArray();
        for (String logLine : logLines) {
            try {
                JSONObject obj = new JSONObject(logLine);
                obj.put("front", UserSession.isAppForeground() ? 1 : 0);
                array.put(obj);
            }
            catch (JSONException e) {
            }
        }
        report("http_monitor", array.toString());
    }

    /**
     * 登录 监控上报
     */
    public static void reportLogin(String action, int httpCode, String httpMsg,
                                   int resCode, String errMsg, String remoteAddr, long dnsLookup,
                                   long duration, String localTime) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action);
            obj.put("httpcode", httpCode);
            obj.put("httpmsg", httpMsg);
            obj.put("rescode", resCode);
            obj.put("errmsg", errMsg);
            obj.put("duration", duration);
            obj.put("remote_addr", remoteAddr);
            obj.put("dns_lookup", dnsLookup);
            obj.put("local_time", localTime);
        }
        catch (JSONException e) {
            // A failed put sends the fields built so far and skips the account and uid additions
            // below.
            sendReport("login", obj.toString());
            return;
        }
        try {
            String account = UserSession.account;
            // account and type are added only for a non-empty account, and uid only when resCode
            // is 200.
            if (!TextUtils.isEmpty(account) ) {
                obj.put("account", account);
                obj.put("type", UserSession.loginType);
            }
            if (resCode == 200) {
                obj.put("uid", UserSession.getUid());
            }
        } catch (Exception ignored) {}
        sendReport("login", obj.toString());
    }

    /**
     * DNS server接口
     */
    public static void reportRoomDns(String action, int httpCode, String httpMsg,
                                     int resCode, String errMsg, String remoteAddr,
                                     long dnsLookup, long duration, String localTime,
                                     JSONObject serverInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
            json.put("httpcode", httpCode);
            json.put("httpmsg", httpMsg);
            json.put("rescode", resCode);
            json.put("errmsg", errMsg);
            json.put("duration", duration);
            json.put("remote_addr", remoteAddr);
            json.put("dns_lookup", dnsLookup);
            json.put("local_time", localTime);
            // svr_info is nested as an object and omitted when null; a failed put here skips the
            // remaining fields but still falls through to the single send below.
            if (serverInfo != null) {
                json.put("svr_info", serverInfo);
            }
        }
        catch (JSONException ignored) {
        }
        sendReport("room_dns", json.toString());
    }

    /**
     * Removing pending message 2 first keeps this call from stacking a second timer; the upload
     * then runs on the short-task pool and pendingClickCount is reset.
     */
    private static synchronized void scheduleClickReport() {
        handler.removeMessages(2);
        if (ReportConfig.getInstance().reportIntervalSeconds != 0) {
            handler.sendEmptyMessageDelayed(2, ReportConfig.getInstance().reportIntervalSeconds * 1000L);
        }
        ThreadPools.getInstance().executeShort(() ->uploadClickReports());
        pendingClickCount = 0;
    }

    /**
     * Every report shares this envelope; logData is put as a string, so any JSON in it arrives as
     * an escaped string under data, not as a nested object.
     */
    public static void sendReport(String logName,String logData) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("appname",
                    LocalizedStrings.getInstance().getString(R.string.report_app_name));
            jsonObj.put("platform", "android");
            jsonObj.put("uid", String.valueOf(UserSession.getUid()));
            jsonObj.put("ctime", TimeFormatter.formatDateSlash(System.currentTimeMillis()));
            String osVersion = Build.VERSION.RELEASE;
            jsonObj.put("oversion", osVersion);
            jsonObj.put("pversion", AppInfo.getVersionName(AppContextHolder.getContext()));
            jsonObj.put("deviceid", DeviceInfo.getDeviceId());
            jsonObj.put("logname", logName);
            jsonObj.put("logintype", String.valueOf(UserSession.loginType));
            jsonObj.put("account", UserSession.account);
            jsonObj.put("guid", DeviceInfo.loadOrCreateUuid());

            NetworkInfoBean info = NetworkUtils.detectNetwork();
            String netWorkType = "";
            // net is "mobile" when networkType is 2, "wifi" for any other type, and empty when
            // detectNetwork returns null.
            if(info != null) {
                netWorkType = info.networkType == 2 ? "mobile" : "wifi" ;
            }
            jsonObj.put("net", netWorkType);
            String os = "system:Android " + osVersion
                    + ",brand:" + android.os.Build.BRAND
                    + ",model:" + android.os.Build.MODEL;
            jsonObj.put("info", os);

            jsonObj.put("data", logData);
        }
        catch (JSONException ignored) {
        }
        // No callback is supplied, so the response is not inspected here.
        HttpRequests.sendPost(GlobalConfig.reportApiUrl, jsonObj.toString(),
                null, null, 0, null);
    }

    /**
     * 记录 http 监控日志
     */
    public static void writeHttpLog(String action, int httpCode, String httpMsg,
                                    int resCode, String errMsg, String remoteAddr,
                                    long dnsLookup, long duration, String localTime) {
        // A null or empty allowedActions lets every action through; otherwise only the listed
        // actions are logged.
        if (ReportConfig.getInstance().allowedActions != null && !ReportConfig.getInstance().allowedActions.isEmpty()
                && !ReportConfig.getInstance().allowedActions.contains(action)) {
            return;
        }
        if (httpLogFile == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action);
            obj.put("httpcode", httpCode);
            obj.put("httpmsg", httpMsg);
            obj.put("rescode", resCode);
            obj.put("errmsg", errMsg);
            obj.put("duration", duration);
            obj.put("remote_addr", remoteAddr);
            obj.put("dns_lookup", dnsLookup);
            obj.put("local_time", localTime);
        }
        catch (JSONException e) {
        }
        // Writes one JSON object per line, ending in the \r\n separator that uploadHttpLogs splits
        // on.
        final String line = obj + "\r\n";
        ThreadPools.getInstance().executeShort(new Runnable() {
            @Override
            public void run() {
                // Holding the class lock makes the append, the increment and the threshold check
                // one step relative to uploadHttpLogs, which takes the same lock.
                synchronized (ReportManager.class) {
                    FileUtils.writeText(getHttpLogFile(),
                            line, true);
                    setHttpLogCount(getHttpLogCount() + 1);
                    // 当日志条数超过一定条数立即上传
                    if (ReportConfig.getInstance() != null && getHttpLogCount() >= ReportConfig.getInstance().maxLogCount) {
                        // At the threshold (for example maxLogCount 50 on the 50th line), the
                        // periodic message is cancelled, the buffer is uploaded and the flushDelay
                        // timer restarts from now. With maxLogCount at 0, every write uploads.
                        getHandler().removeMessages(1);
                        uploadHttpLogs();
                        getHandler().sendEmptyMessageDelayed(1, ReportConfig.getInstance().flushDelay);
                    }
                    // Persists the count, which is 0 right after an upload.
                    ReportManager.onHttpLogWritten();
                }
            }
        });
    }
}
