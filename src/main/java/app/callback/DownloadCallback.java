package app.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.download2.DownloadInfo;

/**
 * Turns a download's response body into its file: writes the stream to the target, reporting
 * each chunk to the progress callback. {@code tag} names the download it belongs to.
 */
public class DownloadCallback<T> {

    public final String tag;

    public DownloadCallback(String tag) {
        this.tag = tag;
    }

    /** Writes {@code body} ({@code total} bytes, -1 when unknown) to {@code target}. */
    public File saveToFile(InputStream body, long total, File target, DownloadInfo info,
                           DownloadInfo.ProgressCallback progress) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = body.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("download cancelled: " + tag);
                }
                out.write(buffer, 0, n);
                DownloadInfo.updateProgress(info, n, total, progress);
            }
        }
        return target;
    }
}
