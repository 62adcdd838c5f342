/*
 * Holds one media entry's MediaStore id, mime type, size, duration, dimensions and content URI. An
 * item is built either from a cursor row, with the URI derived from its id and type, or from a
 * bare URI. Items travel between activities as Parcelables and are compared by id, type, URI, size
 * and duration, so selection lists can match them.
 */
package com.km.core.group.photopicker.entity;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import picker.MimeTypes;

/**
 * Represents a selected Media entity, which contains basic properties to
 * access the item.
 */
public class Item implements Parcelable {
    public long mediaId;
    public String mimeType;
    public long size;
    public long duration;
    public int width;
    public int height;
    /**
     * Carried through the parcel, but ignored by equals and hashCode.
     */
    public boolean selected;

    public final Uri uri;

    /**
     * Used by fromCursor, which leaves the URI to be derived from the id.
     */
    private Item(long mediaId, String mimeType, long size, long duration, int width, int height) {
        this(mediaId, mimeType, size, duration, width, height, null);
    }

    private Item(long mediaId, String mimeType, long size, long duration, int width, int height, Uri uri) {
        selected = false;
        this.mediaId = mediaId;
        // mimeType is assigned before isImage and isVideo run below, because both read it.
        this.mimeType = mimeType;

        this.width = width;
        this.height = height;
        Uri contentUri;
        // The base URI follows the mime type: images and videos use their own MediaStore tables,
        // and anything else uses the external Files table. For example, an image with mediaId 42
        // gets the images URI with 42 appended.
        if (isImage()) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        if (uri == null) {
            this.uri = ContentUris.withAppendedId(contentUri, mediaId);
        } else {
            this.uri = uri;
        }
        this.size = size;
        this.duration = duration;
    }

    /**
     * Wraps a bare URI; every other field keeps its default (0, null or false).
     */
    public Item(Uri uri) {
        selected = false;
        this.uri = uri;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a change on one side needs
     * the same change on the other.
     */
    private Item(Parcel source) {
        mediaId = source.readLong();
        mimeType = source.readString();
        uri = source.readParcelable(Uri.class.getClassLoader());
        size = source.readLong();
        duration = source.readLong();
        selected = source.readInt() == 1;
    }

    @SuppressLint("Range")
    public static Item fromCursor(Cursor cursor) {

            // The width and height columns may be missing, so getColumnIndex can return -1, in
            // which case those values default to 0; the other columns are read without that check.
            final int widthVal = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH);
            final int heightVal = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
            Item item = new Item(
                    cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                    cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                    cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)),
                    (widthVal == -1) ? 0 : cursor.getInt(widthVal),
                    (heightVal == -1) ? 0 : cursor.getInt(heightVal)
            );
        return item;

    }

    public Uri getUri() {
        return uri;
    }

    public boolean isGif() {
        return MimeTypes.isGif(mimeType);
    }

    public boolean isImage() {
        return MimeTypes.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeTypes.isVideo(mimeType);
    }

    /**
     * -1 is the value treated as having no MediaStore id.
     */
    public boolean hasNoId() {
        return mediaId == -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mediaId);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Compares id, mime type, URI, size and duration with null-safe checks. Width, height and
        // selected are ignored, so the same media with a different selected flag still counts as
        // equal.
        if (obj instanceof Item) {
            Item other = (Item) obj;
            return mediaId == other.mediaId
                    && ((mimeType != null && mimeType.equals(other.mimeType)) || (mimeType == null && other.mimeType == null))
                    && ((uri != null && uri.equals(other.uri)) || (uri == null && other.uri == null))
                    && size == other.size
                    && duration == other.duration;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal items produce equal hashes.
        int result = 1;
        result = 31 * result + Long.valueOf(mediaId).hashCode();
        // a missing mime type leaves the hash unchanged
        result = mimeType != null ? 31 * result + mimeType.hashCode() : result;
        result = 31 * result + uri.hashCode();
        result = 31 * result + Long.valueOf(size).hashCode();
        result = 31 * result + Long.valueOf(duration).hashCode();
        return result;
    }
}
