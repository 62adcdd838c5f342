package app.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    /** Unpacked gift animations, one folder per gift id (ends with "/"). */
    public static String getGiftDir() {
        return FileDirs.getResourceDir() + "gift/";
    }

    /** Downloaded gift/resource packages (ends with "/"). */
    public static String getResourceDir() {
        return FileDirs.getResourceDir();
    }

    public static String getDownloadDir() {
        return FileDirs.getDownloadRootPath();
    }

    /** The app's storage root, without a trailing "/". */
    public static String getStorageDir() {
        return FileDirs.getRootStorage();
    }

    /** The cache folder, ending with "/". */
    public static String getCacheDir() {
        return FileDirs.getCacheDir();
    }

    public static String cacheDir() {
        return FileDirs.getCacheDir();
    }

    public static String getCachePath() {
        return FileDirs.getCachePath();
    }

    /** Where picked and taken photos are stored. */
    public static String photoDirectory() {
        return FileDirs.getPickedImageDir();
    }

    /** True from Android 10, where other apps' files are reached only through the media store. */
    public static boolean isScopedStorage() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    public static boolean hasEnoughSpace(long spaceSize) {
        long  availableSize = StorageUtils.getAvailableSpace();
        return availableSize >= spaceSize;
    }

    /**
     * Returns -1 when storage isn't mounted, so hasEnoughSpace is false for any request of 0 or
     * more.
     */
    private static long getAvailableSpace() {
        String state = Environment.getExternalStorageState();
        long availableSize;

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Both are cast to long before multiplying, because for example 4096 × 1 000 000
            // blocks exceeds the int range.
            availableSize = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        } else {
            availableSize = -1;
        }
        return availableSize;
    }

}
