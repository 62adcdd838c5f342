package app.live.recommend;

import dagger.internal.Preconditions;

public final class LiveRoomRecVmProvider {
    /**
     * Callers get the fixed name after the non-null check of a Dagger-provided value.
     */
    public static String resolveViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(LiveRoomRecVmClassName.getViewModelClassName());
    }
}
