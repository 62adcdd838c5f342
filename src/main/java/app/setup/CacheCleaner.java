/*
 * Deletes the direct children of the cache directory on a short-task thread pool, keeping any
 * entry named .nomedia regardless of letter case; clearCacheAsync only schedules this work.
 */
package app.setup;

import app.download.ThreadPools;
import app.util.StorageUtils;

import java.io.File;

/**
 * Runs asynchronous cleanup for cached files.
 */
public class CacheCleaner {

    /**
     * Run in background thread
     */
    private static void deleteCachedFiles() {
        File file = new File(StorageUtils.getCachePath());
        File[] files = file.listFiles();
        // Null means the directory is missing or unreadable. A directory with one entry or fewer
        // is left untouched.
        if (files == null || files.length <= 1) {
            return;
        }

        String rule = ".nomedia";
        for (File childFile : files) {
            if (!rule.equalsIgnoreCase(childFile.getName())) {
                childFile.delete();
            }
        }
    }

    /**
     * Schedule async cache cleanup.
     */
    public static void clearCacheAsync() {
        ThreadPools.getInstance().executeShort(() -> deleteCachedFiles());
    }
}
