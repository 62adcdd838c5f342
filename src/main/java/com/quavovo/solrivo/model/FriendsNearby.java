package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * 发现附近的人
 */
public final class FriendsNearby {
    public static final int $stable = 0;

    private final UserInfo userInfo;

    /**
     * 距离
     */
    private final int dis;

    /**
     * Only userInfo goes through Intrinsics.checkNotNullParameter. dis is stored as given, so zero or negative values
     * pass.
     */
    public FriendsNearby(UserInfo userInfo, int dis) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        this.userInfo = userInfo;
        this.dis = dis;
    }

    public final int getDis() {
        return this.dis;
    }

    public final UserInfo getUserInfo() {
        return this.userInfo;
    }
}
