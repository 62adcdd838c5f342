package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * 发现推荐的人
 */
public final class FriendsRec {
    public static final int $stable = 0;


    private final UserInfo userInfo;

    /**
     * 推荐风格、曲风
     */
    private final String recomm_tag;

    private final int recomm_type;

    /**
     * Only userInfo goes through Intrinsics.checkNotNullParameter. recomm_tag may be null, and recomm_type is stored
     * without a range check.
     */
    public FriendsRec(UserInfo userInfo, String recomm_tag, int recomm_type) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        this.userInfo = userInfo;
        this.recomm_tag = recomm_tag;
        this.recomm_type = recomm_type;
    }

    public final String getRecomm_tag() {
        return this.recomm_tag;
    }

    public final int getRecomm_type() {
        return this.recomm_type;
    }

    public final UserInfo getUserInfo() {
        return this.userInfo;
    }
}
