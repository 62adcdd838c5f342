/*
 * Immutable link with a required url and an optional title. It can travel in a Parcel or through
 * Java serialization, and it picks a display string from its two fields.
 */
package com.quavovo.solrivo.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LinkBean implements Parcelable, Serializable {
    public static final int $stable = 0;
    @NotNull
    public static final Parcelable.Creator<LinkBean> CREATOR = new Creator();
    @NotNull
    private final String url;
    @Nullable
    private final String title;

    public LinkBean(@NotNull String url, @Nullable String title) {
        this.url = url;
        this.title = title;
    }

    public final String getDisplay() {
        String title = this.title;
        // Falls back to the url when the title is null or empty. For example, a title of "" yields
        // the url, while "Docs" yields "Docs".
        return !(title == null || title.length() == 0) ? this.title : this.url;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(@NotNull Parcel out, int flags) {
        out.writeString(this.url);
        // Writes url and then title. createFromParcel reads in the same order, so the two methods
        // must change together.
        out.writeString(this.title);
    }

    public static final class Creator implements Parcelable.Creator<LinkBean> {
        @NotNull
        @Override
        public final LinkBean createFromParcel(@NotNull Parcel parcel) {
            // Java evaluates arguments left to right, so the first string read becomes the url and
            // the second becomes the title.
            return new LinkBean(parcel.readString(), parcel.readString());
        }

        @NotNull
        @Override
        public final LinkBean[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new LinkBean[size];
        }
    }
}
