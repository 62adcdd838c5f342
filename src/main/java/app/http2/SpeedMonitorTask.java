/*
 * Measures the average speed of a song or accompaniment download, rescheduling itself on the given
 * handler once a second. Its public fields carry the state it reads: bytes so far, total size,
 * start time, media type and id, and the stopped flag. A download still below ReportConfig's
 * minimum speed after ten seconds switches on the backup source. Once stopped, a single speed
 * report is sent.
 */
package app.http2;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import app.context.AppContextHolder;
import session.UserSession;
import app.report.ReportConfig;
import app.report.ReportManager;
import app.util.AppInfo;
import app.util.AppLogger;
import app.util.TimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedMonitorTask implements Runnable {
    public long downloadedBytes;
    public boolean finished;
    public Handler handler;
    public String mediaType;
    public String mediaUrl;
    /**
     * Set after the final report, so later runs return at once.
     */
    public boolean reported;
    public boolean stopped;
    public long startTime;
    public long totalBytes;
    public long mediaId;

    public SpeedMonitorTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * songid or musicid is added only for mp3 and accompany. network is 0 with no connection,
     * otherwise detectNetwork's code: 1 for Wi-Fi, 2 for mobile.
     */
    private JSONObject buildReport(float speed) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", UserSession.getUid());
        json.put("url", this.mediaUrl);
        if ("mp3".equals(this.mediaType)) {
            json.put("songid", this.mediaId);
        } else if ("accompany".equals(this.mediaType)) {
            json.put("musicid", this.mediaId);
        }
        json.put("speed", speed);
        json.put("oversion", Build.VERSION.RELEASE);
        json.put("appversion", AppInfo.getVersionName(AppContextHolder.getContext()));
        json.put("network", NetworkUtils.detectNetwork() == null ? 0 : NetworkUtils.detectNetwork().networkType);
        json.put("starttime", TimeFormatter.formatDateSlash(this.startTime));
        json.put("endtime", TimeFormatter.formatDateSlash(System.currentTimeMillis()));
        json.put("finished", this.finished ? 1 : 0);
        json.put("dsize", this.downloadedBytes);
        json.put("tsize", this.totalBytes);
        return json;
    }

    @Override
    public synchronized void run() {
        if (this.reported) {
            return;
        }
        if (this.handler == null) {
            return;
        }
        // Average KB per second since startTime; e.g. 5,120,000 bytes after 10 seconds gives 5000
        // KB / 10 = 500.
        float kiloBytes = this.downloadedBytes / 1024.0f;
        int seconds = (int) (System.currentTimeMillis() - this.startTime) / 1000;
        // Within the first second it returns without rescheduling, so the loop goes on only if run
        // is called again.
        if (seconds == 0) {
            return;
        }
        float speed = kiloBytes / seconds;
        AppLogger.logInfo("TEST", "speed  " + speed + " ,s " + seconds);
        // After ten seconds below the minimum speed the backup source is switched on
        if (seconds >= 10 && speed < ReportConfig.getInstance().minSpeed) {
            // No reschedule follows this branch.
            BackupSwitch.recordSwitch(true);
        } else if (!BackupSwitch.isBackupActive() && !this.stopped) {
            Handler handler = this.handler;
            if (handler != null) {
                // Message.obtain with this Runnable builds a callback message that
                // removeCallbacks(this) can later cancel.
                handler.sendMessageDelayed(Message.obtain(handler, (Runnable) this), 1000L);
            }
        }
        // A stopped task cancels its pending run and reports once. Other media types are marked
        // reported without sending anything, and a JSON error leaves reported false so a later run
        // tries again.
        if (this.stopped) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this);
            }
            try {
                if ("mp3".equals(this.mediaType)) {
                    ReportManager.report("song_speed", buildReport(speed).toString());
                } else if ("accompany".equals(this.mediaType)) {
                    ReportManager.report("music_speed", buildReport(speed).toString());
                }
                this.reported = true;
            } catch (JSONException ignored) {
            }
        }
    }
}
