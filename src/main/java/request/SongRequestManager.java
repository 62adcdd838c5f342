package request;

import lifecycle2.EventBus;

/**
 * The song lists of the accompanies screen; each answers on the event bus (9003 by kind, 9005 by
 * type, 9007 the chorus list, the reply's body as data). No action of the code or the backend
 * names these lists, so each request answers unsuccessful and the screen shows its error view.
 */
public class SongRequestManager {

    public static final int EVENT_SONGS_BY_KIND = 9003;
    public static final int EVENT_SONGS_BY_TYPE = 9005;
    public static final int EVENT_CHORUS_LIST = 9007;

    private static final SongRequestManager instance = new SongRequestManager();

    public static SongRequestManager getInstance() {
        return instance;
    }

    public void requestSongsByKind(int offset, int size, String kind, int tagId) {
        answerUnnamed(EVENT_SONGS_BY_KIND);
    }

    public void requestSongsByType(int offset, int size, int type) {
        answerUnnamed(EVENT_SONGS_BY_TYPE);
    }

    public void requestChorusList(int offset, int size) {
        answerUnnamed(EVENT_CHORUS_LIST);
    }

    private void answerUnnamed(int code) {
        EventBus.BusEvent event = new EventBus.BusEvent(code);
        event.success = false;
        EventBus.getInstance().post(event);
    }
}
