package app.util;

import android.content.Context;

import java.io.File;

import app.context.AppContextHolder;

/**
 * The app's folders. Everything lives in app-specific storage (external files dir when mounted,
 * else internal files dir), so no storage permission is needed. Each getter creates its folder
 * when missing. Paths that callers extend by plain concatenation end with "/".
 */
public final class FileDirs {

    private FileDirs() {
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static File root() {
        File external = context().getExternalFilesDir(null);
        return external != null ? external : context().getFilesDir();
    }

    private static String sub(String name) {
        return ensure(new File(root(), name));
    }

    private static String cacheSub(String name) {
        return ensure(new File(context().getCacheDir(), name));
    }

    /** Creates all folders at start. */
    public static void initPaths() {
        getTempDir();
        getShareDir();
        getResourceDir();
        getCropDir();
        getImageDir();
        getPushLogDir();
        getHttpLogDir();
        getReportDir();
        getCompressDir();
        getAudioCachePath();
        getAccompanyPath();
        getPickedImageDir();
        getMediaCacheDir();
        getDownloadRootPath();
        getCaptureDir();
    }

    /** Root of the app's storage, without a trailing "/". */
    public static String getRootStorage() {
        return ensure(root());
    }

    public static String getExternalDir() {
        return getRootStorage() + "/";
    }

    /** Internal files folder (private data, databases' neighbours). */
    public static String getDataDir() {
        return ensure(context().getFilesDir());
    }

    public static String getCacheDir() {
        return ensure(context().getCacheDir()) + "/";
    }

    public static String getCachePath() {
        return ensure(context().getCacheDir());
    }

    public static String getTempDir() {
        return sub("temp") + "/";
    }

    public static String getShareDir() {
        return sub("share");
    }

    public static String getResourceDir() {
        return sub("resource") + "/";
    }

    public static String getCropDir() {
        return sub("crop");
    }

    public static String getImageDir() {
        return sub("image");
    }

    public static String getCaptureDir() {
        return sub("capture");
    }

    public static String getPickedImageDir() {
        return sub("picker");
    }

    public static String getAccompanyPath() {
        return sub("accompany") + "/";
    }

    /** Downloaded beauty/sticker tool files, named by the MD5 of their URL (ends with "/"). */
    public static String getPath() {
        return sub("tools") + "/";
    }

    public static String getDownloadRootPath() {
        return sub("download") + "/";
    }

    public static String getReportDir() {
        return sub("report");
    }

    public static String getPushLogDir() {
        return sub("log/push");
    }

    public static String getHttpLogDir() {
        return sub("log/http");
    }

    public static String getCompressDir() {
        return cacheSub("compress");
    }

    public static String getAudioCachePath() {
        return cacheSub("audio");
    }

    public static String getMediaCacheDir() {
        return cacheSub("media");
    }
}
