package com.km.live.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import anchorlevel.AnchorLevelSize;
import anchorlevel.AnchorLevelState;

import guardlevel.GuardLevelSize;
import guardlevel.GuardLevelState;

import userlevel.UserLevelSize;
import userlevel.UserLevelState;

/**
 * Builds level badge states from a LiveUserInfo. A null level becomes 0 and a null singer title
 * becomes "".
 */
public final class LiveUserInfoKt {
    public static final AnchorLevelState toAnchorLevelState(LiveUserInfo info) {
        // Throws if info is null.
        Intrinsics.checkNotNullParameter(info, "<this>");
        // Mask 2 marks the size as not given, so the state's own default size applies. The Large
        // variant below passes LARGE instead.
        return new AnchorLevelState((info.getAnchorLv() != null ? info.getAnchorLv().intValue() : 0), (AnchorLevelSize) null, 2, (DefaultConstructorMarker) null);
    }

    public static final AnchorLevelState toAnchorLevelStateLarge(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        return new AnchorLevelState((info.getAnchorLv() != null ? info.getAnchorLv().intValue() : 0), AnchorLevelSize.LARGE);
    }

    public static final GuardLevelState toGuardLevelState(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        return new GuardLevelState((info.getGuardLv() != null ? info.getGuardLv().intValue() : 0), (GuardLevelSize) null, 2, (DefaultConstructorMarker) null);
    }

    public static final GuardLevelState toGuardLevelStateLarge(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        return new GuardLevelState((info.getGuardLv() != null ? info.getGuardLv().intValue() : 0), GuardLevelSize.LARGE);
    }

    public static final UserLevelState toUserLevelState(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        String singerTitle = info.getSingerTitle();
        if (singerTitle == null) {
            singerTitle = "";
        }

        // Mask 4 marks the third argument, the size, as not given. The title and level are always
        // passed.
        return new UserLevelState(singerTitle, (info.getSingerTitleLv() != null ? ((Integer) info.getSingerTitleLv()).intValue() : 0), (UserLevelSize) null, 4, (DefaultConstructorMarker) null);
    }

    public static final UserLevelState toUserLevelStateLarge(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        String singerTitle = info.getSingerTitle();
        if (singerTitle == null) {
            singerTitle = "";
        }

        return new UserLevelState(singerTitle, (info.getSingerTitleLv() != null ? ((Integer) info.getSingerTitleLv()).intValue() : 0), UserLevelSize.LARGE);
    }
}
