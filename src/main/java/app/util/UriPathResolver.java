package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import app.storage.DocumentUris;

public class UriPathResolver {

    public static String getPathFromUri(Context context, Uri uri ) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (DocumentUris.isExternalStorageDocument(uri)) {
                String wholeID = DocumentsContract.getDocumentId(uri);
                String[] split = wholeID.split(":");

                // Only the primary volume is resolved; primary:DCIM/a.jpg becomes <external
                // storage>/DCIM/a.jpg, and any other volume leaves null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (DocumentUris.isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    filePath = queryDataPath(context, contentUri, null, null);
                } catch (NumberFormatException ignored) {
                    filePath = null;
                }
            } else if (DocumentUris.isMediaDocument(uri)) {
                String docID = DocumentsContract.getDocumentId(uri);
                String[] split = docID.split(":");
                String type = split[0];

                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // split[1] is the row id, so image:42 selects _id=42 from the images table.
                filePath = queryDataPath(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            filePath = queryDataPath(context, uri, null, null);
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }

        return filePath;
    }

    /**
     * Reads the _data column of the first row. A null cursor, no rows, a missing column or any
     * exception gives null.
     */
    private static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs){
        String columnName = "_data";
        String[] projection = new String[] { columnName };

        String path = null;
        try {
            // try-with-resources closes the cursor even when reading the column throws.
            try (final Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(columnName);
                    path = cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
        }
        return path;
    }
}
