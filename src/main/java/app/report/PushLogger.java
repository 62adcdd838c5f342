/*
 * Reports push events (receive, click, locate) by GET to a mode-specific URL, and keeps a JSON
 * copy of each new report in the push log dir until the server answers 200. reportPush starts a
 * fresh report. reportPushLog with a lastFileName resends a report whose file already exists, so
 * it reuses that name and writes no new copy. Both the file write and the later deletion run on
 * the short-task pool.
 */
package app.report;

import android.text.TextUtils;

import app.config.GlobalConfig;
import app.download.ThreadPools;
import app.http2.HttpRequests;
import app.util.FileDirs;
import app.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushLogger {
    private static void saveLogAsync(final HashMap<String, Object> params,
                                     final String filename) {
        ThreadPools.getInstance().executeShort(new Runnable() {
            @Override public void run() {
                writeLogFile(params, filename);
            }
        });
    }

    /**
     * A JSONException stops the copy at that entry, but the object built so far is still written,
     * overwriting any file with that name.
     */
    private static void writeLogFile(HashMap params, final String filename) {
        JSONObject obj = new JSONObject();
        try {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                obj.put((String) entry.getKey(), entry.getValue());
            }
        }
        catch (JSONException e) {

        }
        String content = obj.toString();
        FileUtils.writeText(new File(FileDirs.getPushLogDir(), filename), content, false);
    }

    /**
     * 推送日志上报
     */
    public static void reportPush(final int uid, String seq, int mode,String pageRedirect,String pushCategory, String data) {
         reportPushLog(null, uid, seq, mode,pageRedirect,pushCategory, data);
    }

    public static void reportPushLog(final String lastFileName, final int uid,
                                     final String seq, final int mode,final String pageRedirect,final String pushCategory, String data) {
        // Without a seq nothing is sent or saved, since seq keys both the request and the file
        // name.
        if (TextUtils.isEmpty(seq)) {
            return;
        }
        String host = "";
        if (data == null) {
            data = "";
        }
        final HashMap<String, Object> params = new HashMap<>();
        // Only mode 1 adds push_id and push_category; a mode other than 1, 2 or 3 leaves host
        // empty.
        if (mode == 1) {
            host = GlobalConfig.revReportUrl;
            params.put("push_id", seq);
            params.put("push_category", pushCategory);
        }
        else if (mode == 2) {
            host = GlobalConfig.clickReportUrl;
        }
        else if (mode == 3) {
            host = GlobalConfig.locateReportUrl;
        }
        params.put("page_redirect", pageRedirect);
        params.put("uid", uid);
        params.put("seq", seq);
        params.put("typeReceive", mode);
        params.put("sf_data", data);
        final String filename;
        if (lastFileName == null) {
            // For example, seq "42" at 1000 ms gives pushlog_42_1000; the same params map is then
            // passed to the request below.
            filename = "pushlog_" + seq + '_' + System.currentTimeMillis();
            saveLogAsync(params, filename);
        }
        else {
            filename = lastFileName;
        }

        HttpRequests.request(host, "pushlog", HttpRequests.HttpMethod.GET, params, new HttpRequests.ResponseCallback() {
            @Override
            public void onResult(int code, String message, int errId, Object data) {
                // Any other code keeps the file, so it can be resent later under the same name.
                if (code == 200) {
                    ThreadPools.getInstance().executeShort(() ->deleteLogFile());
                }
            }

            private void deleteLogFile() {
                FileUtils.deleteFile(new File(FileDirs.getPushLogDir(), filename).getPath());
            }
        }, 0, null);
    }
}
