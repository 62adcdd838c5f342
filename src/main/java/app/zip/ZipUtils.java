package app.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded archives (gift animations, beauty packages) into a folder.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Unpacks with UTF-8 entry names. An archive whose names are not UTF-8 throws
     * IllegalArgumentException; {@link #unzipFallback} reads those.
     */
    public static void unzip(String zipPath, String outDir) throws IOException {
        File out = new File(outDir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                write(in, entry, out);
                in.closeEntry();
            }
        }
    }

    /** Unpacks with the legacy Windows (GBK) entry-name encoding when {@code legacyNames}, else UTF-8. */
    public static void unzipFallback(String zipPath, String outDir, boolean legacyNames) throws IOException {
        Charset charset = legacyNames ? Charset.forName("GBK") : Charset.forName("UTF-8");
        File out = new File(outDir);
        try (ZipFile zip = new ZipFile(new File(zipPath), charset)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                try (InputStream in = zip.getInputStream(entry)) {
                    write(in, entry, out);
                }
            }
        }
    }

    private static void write(InputStream in, ZipEntry entry, File outDir) throws IOException {
        File target = new File(outDir, entry.getName());
        // Entries must stay inside the output folder.
        if (!target.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
            throw new IOException("zip entry outside target folder: " + entry.getName());
        }
        if (entry.isDirectory()) {
            target.mkdirs();
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
