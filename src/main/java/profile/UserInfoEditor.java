package profile;

/**
 * The profile edit in progress (the legacy edit page's save); release() drops it when the page closes,
 * so that the save's answer comes back marked cancelled.
 */
public final class UserInfoEditor {

    private static Object current;

    private UserInfoEditor() {
    }

    public static synchronized void begin(Object save) {
        current = save;
    }

    public static synchronized boolean isCurrent(Object save) {
        return current == save;
    }

    public static synchronized void release() {
        current = null;
    }
}
