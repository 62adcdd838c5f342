package app.download2;

import java.io.File;

/**
 * Callbacks of one download, on the main thread. Only {@link #onFinish} must be implemented; the
 * other stages are optional and do nothing unless overridden.
 */
public abstract class DownloadListener {

    public final String tag;

    protected DownloadListener(String tag) {
        this.tag = tag;
    }

    /** Optional: the download started. */
    public void onStart(DownloadInfo info) {
    }

    /** Optional: more bytes arrived (at most every DownloadInfo.minRefreshInterval ms). */
    public void onProgress(DownloadInfo info) {
    }

    /** Optional: the download failed; {@code info.error} holds why. */
    public void onError(DownloadInfo info) {
    }

    /** The file is complete. */
    public abstract void onFinish(File file, DownloadInfo info);

    /** Optional: the task was removed and its file deleted. */
    public void onRemove(DownloadInfo info) {
    }
}
