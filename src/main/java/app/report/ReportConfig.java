package app.report;

import com.km.core.model.Community;

import app.ab.ConfigureService;
import app.ab.GlobalConfigHelper;

import java.util.ArrayList;

@Deprecated
public class ReportConfig {

    /// Singleton instance
    private static final Settings instance = new Settings();

    /// Returns the global singleton instance of [Settings].
    public static Settings getInstance() {
        return instance;
    }

    /// Configuration model for report behavior
    public static class Settings {

        public boolean enabled;

        /// Number of buffered http logs that triggers an immediate upload
        public int maxLogCount;

        /// Delay (ms) between periodic http log uploads
        public int flushDelay;

        /**
         * Seconds between click reports (ReportManager turns them into Handler delays in ms); zero
         * stops the click report timer from being rescheduled there.
         */
        public int reportIntervalSeconds;

        public int logLevelMin = 0;

        public int logLevelMax = 1;

        public boolean debugMode;

        public String appVersion;

        public String channel;

        public String deviceId;

        @Deprecated
        public String accountName = GlobalConfigHelper.INSTANCE.getConfigFlow().getValue().getDomain();

        public Community community;

        public String serverUrl;

        /// Host prefixed to relative image paths (IM face URLs); like the other fields here, no code in the tree fills it
        public String imageHost;

        /**
         * Like flushDelay, a zero here for flushDelay stops the periodic upload loop after its
         * next run.
         */
        public int maxLogAge;

        public int maxLogSize;

        public int retryCount;

        /// Allowed action whitelist
        public ArrayList<String> allowedActions;

        /// HTTP methods whose results are reported and logged (HttpRequests)
        public ArrayList<String> reportUrls;

        /// Download speed (KB/s) under which SpeedMonitorTask switches to the backup source
        public int minSpeed;

        /// Whether the keep-alive thread uploads the long connection's stats (ProtoInterface)
        public boolean arcStatsEnabled;
    }
}
