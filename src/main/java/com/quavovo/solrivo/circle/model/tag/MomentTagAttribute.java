/*
 * Carries a mention's uid and tag name. The handler places it as a zero-width marker while a
 * mention element is being parsed.
 */
package com.quavovo.solrivo.circle.model.tag;

import android.os.Parcel;

public final class MomentTagAttribute {

    private String mUid;
    private String mTag;

    public MomentTagAttribute() {
    }

    /**
     * Reads only the uid from the parcel; the tag stays null.
     */
    public MomentTagAttribute(Parcel parcel) {
        mUid = parcel.readString();
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }
}
