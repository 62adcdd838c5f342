package app.live.recommend;

import keyhelper.ViewModelKeyHelper;
import keyprovider.ViewModelKeyProvider;

public final class LiveRoomRecVmProvider implements ViewModelKeyProvider {
    /**
     * Callers get what ViewModelKeyHelper.resolve returns for the fixed name, not the raw name.
     */
    public static String resolveViewModelClassName() {
        return ViewModelKeyHelper.resolve(LiveRoomRecVmClassName.getViewModelClassName());
    }
}
