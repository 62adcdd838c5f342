package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: text and byte reads/writes, folder creation, recursive delete, moves, and copies
 * from content Uris. Failures are logged and reported by the return value.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** Children of a folder, or null when it is missing or not a folder. */
    public static File[] listFiles(File dir) {
        if (dir == null || !dir.isDirectory()) return null;
        return dir.listFiles();
    }

    public static File[] listFiles(String dir) {
        return dir == null ? null : listFiles(new File(dir));
    }

    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean makeDirs(String path) {
        if (path == null) return false;
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Creates the folder and a ".nomedia" marker so its media stay out of the gallery. */
    public static boolean initDir(String path) {
        if (!makeDirs(path)) return false;
        File marker = new File(path, ".nomedia");
        try {
            return marker.exists() || marker.createNewFile();
        } catch (IOException e) {
            Log.w(TAG, "initDir " + path, e);
            return false;
        }
    }

    /** Writes UTF-8 text, creating parent folders; append adds to the end. */
    public static boolean writeText(File file, String text, boolean append) {
        if (file == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.w(TAG, "write " + file, e);
            return false;
        }
    }

    /** The file's UTF-8 text, or "" when it cannot be read. */
    public static String readText(File file) {
        byte[] bytes = file == null ? null : readBytes(file.getPath());
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readBytes(String path) {
        if (path == null) return null;
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            Log.w(TAG, "read " + path, e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Deletes a file or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Moves by rename, or by copy and delete when the rename fails (other volume). */
    public static boolean moveFile(String from, String to) {
        File src = new File(from);
        File dst = new File(to);
        if (!src.exists()) return false;
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        if (dst.exists()) dst.delete();
        if (src.renameTo(dst)) return true;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        } catch (IOException e) {
            Log.w(TAG, "move " + from + " -> " + to, e);
            return false;
        }
        return src.delete();
    }

    /** Saves the bitmap as JPEG with the given quality. */
    public static boolean saveBitmap(File file, Bitmap bitmap, int quality) {
        if (file == null || bitmap == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmap " + file, e);
            return false;
        }
    }

    /** Copies the content behind a Uri into the file. */
    public static boolean copyUriToFile(Context context, Uri uri, File file) {
        if (context == null || uri == null || file == null) return false;
        return copyUri(context.getContentResolver(), uri, file);
    }

    /**
     * A file for the Uri: the file itself for a file Uri, else a copy of the content in the temp
     * folder. Null when it cannot be read.
     */
    public static File fromUri(Uri uri, ContentResolver resolver) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        if (resolver == null) return null;
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(FileDirs.getTempDir(),
                System.currentTimeMillis() + (extension == null ? "" : "." + extension));
        return copyUri(resolver, uri, file) ? file : null;
    }

    private static boolean copyUri(ContentResolver resolver, Uri uri, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) return false;
            try (OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            return true;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "copy " + uri, e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
