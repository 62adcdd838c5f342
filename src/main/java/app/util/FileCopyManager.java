package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.download.ThreadPools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a local file into the shared media collection so it shows in the gallery. Type 1 is a
 * video (Movies, video/mp4); any other type is an image (Pictures, image/jpeg).
 * The callback runs on a pool thread: a Float (0..1) while copying, then the saved media URI as a
 * String, or null when the copy failed.
 */
public class FileCopyManager {

    public interface Callback {
        void onResult(Object o);
    }

    public static void copyToMediaStore(final Context context, final String path, final int type, final Callback callback) {
        ThreadPools.getInstance().executeShort(new Runnable() {
            @Override
            public void run() {
                String uri = copy(context.getApplicationContext(), path, type, callback);
                if (callback != null) {
                    callback.onResult(uri);
                }
            }
        });
    }

    private static String copy(Context context, String path, int type, Callback callback) {
        if (path == null) {
            return null;
        }
        File source = new File(path);
        if (!source.exists()) {
            return null;
        }
        boolean video = type == 1;
        String mimeType = video ? "video/mp4" : "image/jpeg";
        String directory = video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        String fileName = source.getName();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
                ContentResolver resolver = context.getContentResolver();
                Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri uri = resolver.insert(collection, values);
                if (uri == null) {
                    return null;
                }
                OutputStream os = resolver.openOutputStream(uri);
                if (os == null) {
                    return null;
                }
                try {
                    copyStream(new FileInputStream(source), os, source.length(), callback);
                } catch (Exception e) {
                    resolver.delete(uri, null, null);
                    throw e;
                }
                return uri.toString();
            } else {
                // Android 9 and below: write into the public directory and let the media scanner
                // index it.
                File dir = Environment.getExternalStoragePublicDirectory(directory);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File target = new File(dir, fileName);
                InputStream in = new FileInputStream(source);
                OutputStream out;
                try {
                    out = new FileOutputStream(target);
                } catch (Exception e) {
                    in.close();
                    throw e;
                }
                copyStream(in, out, source.length(), callback);
                Uri uri = Uri.fromFile(target);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return uri.toString();
            }
        } catch (Exception e) {
            AppLogger.logError("FileCopyManager", "copyToMediaStore error " + e);
            return null;
        }
    }

    private static void copyStream(InputStream in, OutputStream out, long total, Callback callback) throws Exception {
        try {
            byte[] buffer = new byte[8192];
            long copied = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
                if (callback != null && total > 0) {
                    callback.onResult((float) copied / total);
                }
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
