package utils;

import session.UserSession;

/** Questions about this device's session. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Whether a user is signed in on this device. */
    public static boolean isLoggedIn() {
        return UserSession.INSTANCE.isLoggedIn();
    }
}
