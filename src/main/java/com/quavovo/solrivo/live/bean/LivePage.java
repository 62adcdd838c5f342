/*
 * Parcelable page descriptor holding uid, rid, cover and title. Identity rests on rid alone:
 * equals, hashCode and toString all use it, so two pages with the same rid but different covers
 * compare equal. Creator rebuilds an instance by reading the parcel in the same order
 * writeToParcel writes it.
 */
package com.quavovo.solrivo.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class LivePage implements Parcelable {
    private int uid;
    private int rid;
    private String cover;
    private String title;

    public static final Parcelable.Creator<LivePage> CREATOR = new Creator();

    public LivePage(int uid, int rid, String cover, String title) {
        super();
        this.uid = uid;
        this.rid = rid;
        this.cover = cover;
        this.title = title;
    }

    public final int getRid() {
        return rid;
    }

    public final int getUid() {
        return uid;
    }

    public final String getCover() {
        return cover;
    }

    public final String getTitle() {
        return title;
    }


    public final void setRid(int rid) {
        this.rid = rid;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return String.valueOf(rid);
    }

    /**
     * Ignores uid, cover and title. Because rid has a setter, changing it on an instance already
     * stored in a HashSet or used as a map key leaves that entry under its old hash.
     */
    public boolean equals(Object obj) {
        return obj instanceof LivePage && ((LivePage) obj).rid == this.rid;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(rid);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the constructor argument order in createFromParcel (uid, rid,
        // cover, title). Java evaluates those reads left to right, so reordering either side swaps
        // uid with rid.
        out.writeInt(this.uid);
        out.writeInt(this.rid);
        out.writeString(this.cover);
        out.writeString(this.title);
    }


    public static final class Creator implements Parcelable.Creator<LivePage> {

        @Override
        public final LivePage createFromParcel(Parcel parcel) {
            return new LivePage(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override
        public final LivePage[] newArray(int size) {
            return new LivePage[size];
        }
    }
}
