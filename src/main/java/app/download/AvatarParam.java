package app.download;

import app.util.AppLogger;
import app.util.FileUtils;

import java.io.File;

/**
 * Finishes a forced download (DownloadManager with force set): the finished "<target>.temp" file
 * replaces "<target>", so the listener (e.g. VideoPreviewActivity, which then copies that path to
 * the gallery) finds the file at the path it asked for.
 */
public class AvatarParam {
    private static final String TEMP_SUFFIX = ".temp";
    private static volatile AvatarParam instance;

    private AvatarParam() {
    }

    public static AvatarParam getInstance() {
        if (instance == null) {
            synchronized (AvatarParam.class) {
                if (instance == null) {
                    instance = new AvatarParam();
                }
            }
        }
        return instance;
    }

    public boolean handleDownloadedFile(File tmpFile) {
        String name = tmpFile.getName();
        if (!name.endsWith(TEMP_SUFFIX)) {
            return false;
        }
        File target = new File(tmpFile.getParent(), name.substring(0, name.length() - TEMP_SUFFIX.length()));
        // moveFile deletes an existing target first, so a forced download always replaces it.
        boolean moved = FileUtils.moveFile(tmpFile.getPath(), target.getPath());
        if (!moved) {
            AppLogger.logWarning("AvatarParam", "handleDownloadedFile: move failed " + tmpFile.getPath());
        }
        return moved;
    }
}
