/*
 * Immutable topic record that can be passed between Android components as a Parcelable; only its
 * isCreate flag can change after construction. writeToParcel writes the fields in the same order
 * as the constructor parameters, and the Creator reads them back in that order to rebuild an equal
 * Topic. Companion.asCreate, also reached through the static asCreate, builds a topic that holds
 * only a name and is marked with isCreate true.
 */
package com.quavovo.solrivo.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Topic implements Parcelable {
    public static final int $stable = 8;
    /**
     * Android uses this creator to rebuild a Topic from a Parcel and to size arrays of topics.
     */
    public static final Parcelable.Creator<Topic> CREATOR = new Topic.Creator();
    private final int create_time;
    private final int hot_num;
    private final String img;
    private final String topic;
    private final String topic_desc;
    /**
     * The only non-final field, changed through setCreate.
     */
    private boolean isCreate;
    private final int moment_num;

    public static final Topic.Companion Companion = new Topic.Companion((DefaultConstructorMarker)null);

    /** Companion.asCreate, as a static for the Kotlin callers. */
    public static Topic asCreate(String topic) {
        return Companion.asCreate(topic);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.create_time);
        out.writeInt(this.hot_num);
        out.writeString(this.img);
        out.writeString(this.topic);
        out.writeString(this.topic_desc);
        out.writeInt(this.moment_num);
        out.writeInt(this.isCreate ? 1 : 0);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a topic that has only its name: counts 0, empty img and topic_desc, and isCreate
         * true. A null name throws.
         */
        public final Topic asCreate(String topic) {
            Intrinsics.checkNotNullParameter(topic, "topic");
            return new Topic(0,
                    0,
                    "",
                    topic,
                    "",
                    0,
                    true);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final class Creator implements Parcelable.Creator<Topic> {
        @Override
        public final Topic createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in write order; the last int becomes true for any non-zero value, so the 1
            // that writeToParcel writes maps back to true.
            return new Topic(parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0);
        }

        @Override
        public final Topic[] newArray(int size) {
            return new Topic[size];
        }
    }

    public Topic(int create_time,
                 int hot_num,
                 String img,
                 String topic,
                 String topic_desc,
                 int moment_num,
                 boolean isCreate) {
        super();
        // Only topic is null-checked, so img and topic_desc may be null, as createFromParcel can
        // pass for strings it reads.
        Intrinsics.checkNotNullParameter(topic, "topic");
        this.create_time = create_time;
        this.hot_num = hot_num;
        this.img = img;
        this.topic = topic;
        this.topic_desc = topic_desc;
        this.moment_num = moment_num;
        this.isCreate = isCreate;
    }

    // Default-arguments constructor: bit 0x40 of mask makes isCreate default to false
    public Topic(int create_time, int hot_num, String img, String topic, String topic_desc, int moment_num, boolean isCreate, int mask, DefaultConstructorMarker marker) {
        // Bit 64 of mask forces isCreate to false whatever value is passed. For example, mask 64
        // with isCreate true gives false, and mask 0 keeps true.
        this(create_time, hot_num, img, topic, topic_desc, moment_num, (mask & 64) != 0 ? false : isCreate);
    }

    public final int getCreate_time() {
        return this.create_time;
    }

    public final int getHot_num() {
        return this.hot_num;
    }

    public final String getImg() {
        return this.img;
    }

    public final int getMoment_num() {
        return this.moment_num;
    }

    public final String getTopic() {
        return this.topic;
    }

    public final String getTopic_desc() {
        return this.topic_desc;
    }

    public final boolean isCreate() {
        return this.isCreate;
    }

    public final void setCreate(boolean isCreate) {
        this.isCreate=isCreate;
    }
}
