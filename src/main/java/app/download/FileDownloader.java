/*
 * Singleton entry point that builds the target file from a directory and a name, creates the
 * directory, and passes the download to the inherited enqueueTask.
 */
package app.download;

import java.io.File;

public class FileDownloader extends DownloadManager {
    /**
     * volatile, so double-checked locking publishes a fully built instance.
     */
    private static volatile FileDownloader instance;

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    public void download(String url, long taskId, String fileName, String targetDir,
                         DownloadListener listener, boolean resume, boolean force,
                         String category, boolean notifyProgress) {
        File targetFile = new File(targetDir, fileName);
        File parent = targetFile.getParentFile();
        // Creates the directory so the temp file beside the target can be opened.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        enqueueTask(url, taskId, targetFile, listener, resume, force, category, notifyProgress);
    }
}
