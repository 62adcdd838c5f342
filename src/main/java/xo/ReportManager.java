package xo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The legacy song lists' numbered statistics (a page, what happened there and where it came
 * from), sent as a user-behaviour report of the app's reporter.
 */
public class ReportManager {

    private ReportManager() {
    }

    public static void report(int page, int action, int source) {
        JSONObject report = new JSONObject();
        try {
            report.put("page", page);
            report.put("action", action);
            report.put("source", source);
        } catch (JSONException ignored) {
        }
        app.report.ReportManager.report("song_list_stat", report.toString());
    }
}
