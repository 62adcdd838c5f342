/*
 * Keeps a persisted count of recorded switches, and on every third call flips a stored backup
 * timestamp between zero and the current time. A non-zero timestamp means backup mode is on.
 */
package app.http2;

import app.preferences.AppPreferences;
import app.util.AppLogger;
import app.util.TimeFormatter;

/**
 * 累计切换次数，达到3次时切换备用状态（backupTime）
 */
public class BackupSwitch {

    /**
     * Reads only the stored timestamp; the switch counter has no effect here.
     */
    public static boolean isBackupActive() {
        long backupTime = AppPreferences.getInstance().getLong2("backupTime", 0);
        AppLogger.logInfo("TEST", "isBackup " + (backupTime != 0));
        return backupTime != 0;
    }

    /**
     * Synchronized so concurrent callers in this process cannot read the same stored count and
     * lose an increment. Example: a stored count of 2 becomes 3, so the count resets to 0 and
     * backup mode toggles.
     */
    public static synchronized void recordSwitch(boolean success) {
        int switchCount = AppPreferences.getInstance().getInt2("switchCount", 0) + 1;
        AppLogger.logInfo("TEST", "switchBackup switchCount " + switchCount);

        if (switchCount >= 3) {
            // 累积3次则切换备用状态
            AppPreferences.getInstance().setInt("switchCount", 0);
            long backupTime = 0;
            if (AppPreferences.getInstance().getLong2("backupTime", 0) == 0) {
                backupTime = System.currentTimeMillis(); // 未启用时记录当前时间，已启用时清零
            }
            AppPreferences.getInstance().setLong("backupTime", backupTime);
            AppLogger.logInfo("TEST", "switchBackup set backupTime " + TimeFormatter.formatRecent(backupTime));
        } else {
            AppPreferences.getInstance().setInt("switchCount", switchCount);
        }
    }
}
