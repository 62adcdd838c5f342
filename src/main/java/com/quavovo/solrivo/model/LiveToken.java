/*
 * Holds a uid, anchor, channel name and token that are fixed at construction. It also holds
 * media_sdk and def_channel_token, the only two fields that setters can replace afterwards.
 */
package com.quavovo.solrivo.model;

import kotlin.jvm.internal.Intrinsics;

public final class LiveToken {
    public static final int $stable = 8;

    private final int uid;
    private final int anchor;
    private final String channelName;
    private final String token;
    /**
     * Not final, so a value read through getMedia_sdk can change after construction; the setter
     * still rejects null.
     */
    private String media_sdk;
    /**
     * May be null, from either the constructor or setDef_channel_token, so callers of
     * getDef_channel_token must handle null.
     */
    private String def_channel_token;

    public LiveToken(
            int uid,
            int anchor,
            String channelName,
            String token,
            String media_sdk,
            String def_channel_token
    ) {
        // def_channel_token is the only String not passed to Intrinsics.checkNotNullParameter, both here and in its setter.
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(media_sdk, "media_sdk");
        this.uid = uid;
        this.anchor = anchor;
        this.channelName = channelName;
        this.token = token;
        this.media_sdk = media_sdk;
        this.def_channel_token = def_channel_token;
    }

    public final int getAnchor() {
        return this.anchor;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getDef_channel_token() {
        return this.def_channel_token;
    }

    public final String getMedia_sdk() {
        return this.media_sdk;
    }

    public final String getToken() {
        return this.token;
    }

    public final int getUid() {
        return this.uid;
    }

    /**
     * Accepts null and overwrites any earlier value, including the one given to the constructor.
     */
    public final void setDef_channel_token(String def_channel_token) {
        this.def_channel_token = def_channel_token;
    }

    /**
     * media_sdk goes through Intrinsics.checkNotNullParameter here, as it does in the constructor.
     */
    public final void setMedia_sdk(String media_sdk) {
        Intrinsics.checkNotNullParameter(media_sdk, "<set-?>");
        this.media_sdk = media_sdk;
    }

}
