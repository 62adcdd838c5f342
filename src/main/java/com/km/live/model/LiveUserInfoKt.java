/*
 * Converts a LiveUserInfo into the badge states shown for anchor level, guard level and title,
 * each in a small and a large size. The two functions of each pair differ only in the size
 * constant they pass. Every function rejects a null info through Intrinsics before reading it.
 */
package com.km.live.model;

import kotlin.jvm.internal.Intrinsics;

import app.guard.GuardLevelState;
import app.guard.GuardSize;
import app.prinemex.AnchorLevelState;
import app.prinemex.AnchorSize;
import app.user.level.BadgeSize;
import app.user.level.UserLevelState;

public final class LiveUserInfoKt {
    public static final AnchorLevelState toAnchorLevelState(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        // A missing anchor level becomes 0, so a user without a level still yields a state; the
        // guard and title-level conversions below treat null the same way.
        return new AnchorLevelState((info.getAnchorLv() != null ? info.getAnchorLv().intValue() : 0), AnchorSize.SMALL);
    }

    public static final AnchorLevelState toAnchorLevelStateLarge(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        return new AnchorLevelState((info.getAnchorLv() != null ? info.getAnchorLv().intValue() : 0), AnchorSize.LARGE);
    }

    public static final GuardLevelState toGuardLevelState(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        return new GuardLevelState((info.getGuardLv() != null ? info.getGuardLv().intValue() : 0), GuardSize.SMALL);
    }

    public static final GuardLevelState toGuardLevelStateLarge(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        return new GuardLevelState((info.getGuardLv() != null ? info.getGuardLv().intValue() : 0), GuardSize.LARGE);
    }

    public static final UserLevelState toUserLevelState(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        String singerTitle = info.getSingerTitle();
        // A null title is passed on as the empty string, and it is paired with level 0 when
        // singerTitleLv is also null.
        if (singerTitle == null) {
            singerTitle = "";
        }

        return new UserLevelState(singerTitle, (info.getSingerTitleLv() != null ? info.getSingerTitleLv().intValue() : 0), BadgeSize.SMALL);
    }

    public static final UserLevelState toUserLevelStateLarge(LiveUserInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        String singerTitle = info.getSingerTitle();
        if (singerTitle == null) {
            singerTitle = "";
        }

        return new UserLevelState(singerTitle, (info.getSingerTitleLv() != null ? info.getSingerTitleLv().intValue() : 0), BadgeSize.LARGE);
    }
}
