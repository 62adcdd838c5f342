package link;

/**
 * The link-mic (call) state of the older room's own user: 0 none, 1 linked, 2 hung up by the caller
 * (LiveLinkStateDialog sets it when the caller ends the call).
 */
public final class LinkStateManager {
    public static final LinkStateManager INSTANCE = new LinkStateManager();

    private int state;

    private LinkStateManager() {
    }

    /**
     * The state holder of {@code room} (null: the current room; the older room keeps one), in the
     * form its callers use: the manager, the room, the default-argument mask and a marker.
     */
    public static LinkStateManager getDefault(LinkStateManager manager, String room, int defaults, Object marker) {
        return manager;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
