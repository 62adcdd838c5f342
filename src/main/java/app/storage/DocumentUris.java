package app.storage;

import android.net.Uri;

/** Tells which system documents provider a document Uri comes from, by its authority. */
public final class DocumentUris {

    private DocumentUris() {
    }

    /** The external storage provider: document ids like "primary:DCIM/a.jpg". */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /** The downloads provider: document ids are download row ids. */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /** The media provider: document ids like "image:42". */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
