package app.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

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
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // Both are cast to long before multiplying, because for example 4096 × 1 000 000
            // blocks exceeds the int range.
            availableSize = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        } else {
            availableSize = -1;
        }
        return availableSize;
    }

}
